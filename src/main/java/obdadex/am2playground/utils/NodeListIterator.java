/*
 * Adapts a DOM NodeList to Iterator so nodes can be walked with for-each, and a null list yields
 * nothing. getIterable builds a fresh iterator on each call, so the same Iterable can be looped
 * more than once.
 */
package obdadex.am2playground.utils;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeListIterator implements Iterator<Node> {
	protected NodeList list;
	protected int index;

	public NodeListIterator(NodeList list) {
		this.list = list;
		this.index = 0;
	}

	@Override
	public boolean hasNext() {
		if (list == null) {
			return false;
		}

		return index < list.getLength();
	}

	@Override
	public Node next() {
		// Past the end, item returns null, so the index stays put and next returns null instead of
		// throwing.
		Node node = list.item(index);
		if (node != null) {
			index++;
		}
		return node;
	}

	public static Iterable<Node> getIterable(NodeList list) {
		return () -> new NodeListIterator(list);
	}

	public static Iterable<Node> getIterable(Node toChildNodes) {
		return getIterable(toChildNodes.getChildNodes());
	}
}
