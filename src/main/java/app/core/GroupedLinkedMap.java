/*
 * Keeps a stack of values per key, with the keys on a circular doubly linked list around a
 * sentinel head. get moves its key to the front and pops that key's newest value; put appends new
 * keys at the back; removeLast walks from the back, popping the first value it finds and
 * discarding nodes that have none. When put or get finds an existing node, offer() is called on
 * the caller's key; removeLast calls offer() on the key of each node it drops.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashMap;

final class GroupedLinkedMap<K extends CompletionCallback, V> {
    private final Node<K, V> head = new Node();
    private final HashMap keyIndex = new HashMap();

    public final void put(K key, V value) {
        Node<K, V> node = (Node) this.keyIndex.get(key);
        if (node == null) {
            node = new Node(key);
            // A fresh node links to itself, so this unlink changes nothing before the node is
            // spliced in just before head, which is the back of the list.
            node.prev.next = node.next;
            node.next.prev = node.prev;
            node.prev = this.head.prev;
            node.next = this.head;
            node.next.prev = node;
            node.prev.next = node;
            this.keyIndex.put(key, node);
        } else {
            key.offer();
        }
        if (node.values == null) {
            node.values = new ArrayList();
        }
        node.values.add(value);
    }

    /**
     * An unknown key still gets an empty node at the front, so the call returns null but leaves
     * the key indexed. Values come back newest first: after put(k,a) and put(k,b), get(k) gives b,
     * then a, then null.
     */
    public final V get(K key) {
        Node node = (Node) this.keyIndex.get(key);
        if (node == null) {
            Node node2 = new Node(key);
            this.keyIndex.put(key, node2);
            node = node2;
        } else {
            key.offer();
        }
        node.prev.next = node.next;
        node.next.prev = node.prev;
        node.prev = this.head;
        node.next = this.head.next;
        node.next.prev = node;
        node.prev.next = node;
        int valueCount = node.values != null ? node.values.size() : 0;
        if (valueCount > 0) {
            return (V) node.values.remove(valueCount - 1);
        }
        return null;
    }

    public final V removeLast() {
        Node<K, V> last = this.head.prev;
        while (!last.equals(this.head)) {
            Node<K, V> node = last;
            int valueCount;
            if (node.values != null) {
                valueCount = node.values.size();
            } else {
                valueCount = 0;
            }
            Object removed;
            if (valueCount > 0) {
                removed = node.values.remove(valueCount - 1);
            } else {
                removed = null;
            }
            if (removed != null) {
                return (V) removed;
            }
            // Nothing is left for this key, so it is unlinked and unindexed. Its own prev pointer
            // is untouched, so the walk can continue from there.
            last.prev.next = last.next;
            last.next.prev = last.prev;
            this.keyIndex.remove(last.key);
            ((CompletionCallback) last.key).offer();
            last = last.prev;
        }
        return null;
    }

    @Override
    public final String toString() {
        StringBuilder formatted = new StringBuilder("GroupedLinkedMap( ");
        boolean first = false;
        for (Node<K, V> current = this.head.next; !current.equals(this.head); current = current.next) {
            int valueCount;
            first = true;
            StringBuilder append = formatted.append('{').append(current.key).append(':');
            if (current.values != null) {
                valueCount = current.values.size();
            } else {
                valueCount = 0;
            }
            append.append(valueCount).append("}, ");
        }
        if (first) {
            formatted.delete(formatted.length() - 2, formatted.length());
        }
        return formatted.append(" )").toString();
    }

    static final class Node<K, V> {
        final K key;
        Node<K, V> next = this;
        Node<K, V> prev = this;
        ArrayList values;

        public Node() {
            this(null);
        }

        public Node(K k) {
            this.key = k;
        }
    }
}
