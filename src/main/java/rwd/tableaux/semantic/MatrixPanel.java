package rwd.tableaux.semantic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * A panel that lays out components in lines and columns, on a GridBagLayout: line is the row and
 * column the column of the grid.
 */
public class MatrixPanel extends JPanel
{
	/**
	 * The number of columns of the text fields added later.
	 */
	protected int fieldSize = 10;

	/**
	 * The size of the scroll panes around the lists added later, null for their own size.
	 */
	protected Dimension listSize = null;

	public MatrixPanel()
	{
		super(new GridBagLayout());
	}

	public void setFieldSize(int columns)
	{
		fieldSize = columns;
	}

	public void setListSize(Dimension size)
	{
		listSize = size;
	}

	public JLabel addLabel(String text, int line, int column)
	{
		JLabel label = new JLabel(text);
		add(label, line, column);
		return label;
	}

	public JTextField addTextField(String text, int line, int column)
	{
		JTextField field = new JTextField(text, fieldSize);
		add(field, line, column);
		return field;
	}

	/**
	 * Adds the list inside a scroll pane and returns the list itself.
	 */
	public JList addList(Vector items, int line, int column)
	{
		JList list = new JList(items);
		JScrollPane scroll = new JScrollPane(list);
		if (listSize != null) scroll.setPreferredSize(listSize);
		add(scroll, line, column);
		return list;
	}

	public JButton addButton(String label, int line, int column)
	{
		JButton button = new JButton(label);
		add(button, line, column);
		return button;
	}

	public void add(Component comp, int line, int column)
	{
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(2, 2, 2, 2);
		c.anchor = GridBagConstraints.WEST;
		c.gridx = column;
		c.gridy = line;
		super.add(comp, c);
	}
}
