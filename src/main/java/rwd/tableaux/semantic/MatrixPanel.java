package rwd.tableaux.semantic;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel that lays out components in lines and columns.
 */
public class MatrixPanel extends JPanel
{
	public MatrixPanel() { throw new UnsupportedOperationException("Step 2"); }

	public void setFieldSize(int columns) { throw new UnsupportedOperationException("Step 2"); }

	public void setListSize(Dimension size) { throw new UnsupportedOperationException("Step 2"); }

	public JLabel addLabel(String text, int line, int column) { throw new UnsupportedOperationException("Step 2"); }

	public JTextField addTextField(String text, int line, int column) { throw new UnsupportedOperationException("Step 2"); }

	public JList addList(Vector items, int line, int column) { throw new UnsupportedOperationException("Step 2"); }

	public JButton addButton(String label, int line, int column) { throw new UnsupportedOperationException("Step 2"); }

	public void add(Component comp, int line, int column) { throw new UnsupportedOperationException("Step 2"); }
}
