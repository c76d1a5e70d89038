/*
 * Contract for a held value that reports its size, returns it and releases it.
 */
package app.core;

public interface Resource<Z> 
{	
	int getSize();
	Z get();
	void recycle();
}
