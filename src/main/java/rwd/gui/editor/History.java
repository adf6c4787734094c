package rwd.gui.editor;

import java.awt.Polygon;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Vector;

import rwd.concretesyntax.ConcreteDiagram;
import rwd.concretesyntax.Observer;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * The undo and redo history of a viewer's diagram.
 *
 * Each state is kept as the diagram written to bytes, so arcs stay attached to their items and
 * zones keep their shading; undo and redo give the viewer a new copy read from those bytes.
 */
public class History
{
	/**
	 * The states, oldest first; a null entry stands for a viewer without a diagram.
	 */
	protected Vector states = new Vector();

	/**
	 * The index of the state the viewer shows, -1 before the first store.
	 */
	protected int current = -1;

	public History()
	{
	}

	/**
	 * Records the viewer's diagram as the newest state and drops the states that redo would
	 * reach. A state equal to the one shown is not recorded again, and then nothing is dropped.
	 * Neither the canvas nor the observers are touched.
	 */
	public void store(DiagramViewerInterface v)
	{
		byte[] state = write(v.getConcreteDiagram());
		if (current >= 0 && Arrays.equals(state, (byte[])states.get(current))) return;
		states.setSize(current+1);
		states.add(state);
		current++;
	}

	/**
	 * Shows the state before the one shown, if there is one. A change not stored yet (moving
	 * items stores nothing) is stored first, so undo takes back that change.
	 */
	public void undo(DiagramViewerInterface v)
	{
		store(v);
		if (current > 0) install(v, --current);
	}

	/**
	 * Shows the state after the one shown, if there is one. After a change not stored yet there
	 * is none.
	 */
	public void redo(DiagramViewerInterface v)
	{
		store(v);
		if (current < states.size()-1) install(v, ++current);
	}

	/**
	 * Gives the viewer a new copy of a state. The viewer stops observing its old diagram and its
	 * selection, which holds items of the old diagram, is cleared. The state is recorded again
	 * from the copy: maps keyed by items order them by the items' identity, so only the copy's
	 * own bytes tell whether it changes later.
	 */
	protected void install(DiagramViewerInterface v, int index)
	{
		ConcreteDiagram old = v.getConcreteDiagram();
		if (old != null && v instanceof Observer) old.deleteObserver((Observer)v);
		if (v.getDiagramCanvas() != null) v.getDiagramCanvas().deselect();
		ConcreteDiagram copy = read((byte[])states.get(index));
		states.set(index, write(copy));
		v.draw(copy);
	}

	/**
	 * The diagram as bytes, or null for no diagram. The spiders and the zones are made first, so
	 * that a diagram read back and not drawn yet writes the same bytes as after it is drawn.
	 */
	protected static byte[] write(ConcreteDiagram cd)
	{
		if (cd == null) return null;
		try
		{
			cd.getFeetAndLegsSet().getSpiders();
			cd.refreshZones(false);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new StateOutputStream(bytes);
			out.writeObject(cd);
			out.close();
			return bytes.toByteArray();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("cannot record the diagram: "+e);
		}
	}

	protected static ConcreteDiagram read(byte[] state)
	{
		if (state == null) return null;
		try
		{
			return (ConcreteDiagram)new ObjectInputStream(new ByteArrayInputStream(state)).readObject();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("cannot read the diagram back: "+e);
		}
	}

	/**
	 * Writes each polygon without the bounds it may have cached: whether a polygon holds its
	 * bounds depends on who asked for them (picking, painting), not on the drawing.
	 */
	protected static class StateOutputStream extends ObjectOutputStream
	{
		protected IdentityHashMap polygons = new IdentityHashMap();

		public StateOutputStream(OutputStream out) throws IOException
		{
			super(out);
			enableReplaceObject(true);
		}

		protected Object replaceObject(Object obj)
		{
			if (!(obj instanceof Polygon)) return obj;
			Object copy = polygons.get(obj);
			if (copy == null)
			{
				Polygon p = (Polygon)obj;
				copy = new Polygon(p.xpoints, p.ypoints, p.npoints);
				polygons.put(obj, copy);
			}
			return copy;
		}
	}
}
