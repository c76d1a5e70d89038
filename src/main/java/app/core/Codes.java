/*
 * Constant-free enum holding one shared int constant, MAX_LEVEL, fixed at 3.
 */
package app.core;

public enum Codes{
;
public static final int MAX_LEVEL = 3;
Codes()//默认为私有的构造方法
{
}
}
