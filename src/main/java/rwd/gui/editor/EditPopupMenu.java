/*
 * Builds a pop-up menu of type, label, colour, thickness, font, edit and delete commands for one
 * viewer, with each menu item bound to a listener created on that viewer. Every item starts
 * disabled. validateItems reads the canvas selection and enables only the commands that fit the
 * class of the single selected item. init must run before validateItems, because validateItems
 * dereferences the item fields.
 */
package rwd.gui.editor;

import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.concretesyntax.eulerdiagram.ConcreteContour;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.listeners.EditDeleteListener;
import rwd.gui.editor.listeners.EditDiagramItemListener;
import rwd.gui.editor.listeners.FormatBackColorListener;
import rwd.gui.editor.listeners.FormatFontListener;
import rwd.gui.editor.listeners.FormatForeColorListener;
import rwd.gui.editor.listeners.FormatSetLabelListener;
import rwd.gui.editor.listeners.FormatThicknessListener;
import rwd.gui.editor.listeners.FormatTypeListener;
import rwd.gui.editor.viewers.DiagramViewerInterface;

// PopupMenu to handle Edit commands.

class EditPopupMenu extends JPopupMenu 
{
    protected JMenuItem type;
    protected JMenuItem label;
    protected JMenuItem foreColor;
    protected JMenuItem backColor;
    protected JMenuItem thickness;
    protected JMenuItem font;
    protected JMenuItem edit;
    protected JMenuItem delete;

    protected DiagramViewerInterface viewer;

    public EditPopupMenu (DiagramViewerInterface viewer)
    {
	// init stores the viewer and creates the items in display order, with Delete placed below a
	// separator.
	init(viewer);
    }

    protected void init (DiagramViewerInterface viewer)
    {
	this.viewer = viewer;

	type = makeItem("Type", new FormatTypeListener(viewer));
	add(type);

	label = makeItem("Label", new FormatSetLabelListener(viewer));
	add(label);

	foreColor = makeItem("Foreground color", new FormatForeColorListener(viewer));
	add(foreColor);

	backColor = makeItem("Background color", new FormatBackColorListener(viewer));
	add(backColor);

	thickness = makeItem("Thickness", new FormatThicknessListener(viewer));
	add(thickness);

	font = makeItem("Font", new FormatFontListener(viewer));
	add(font);

	edit = makeItem("Edit", new EditDiagramItemListener(viewer));
	add(edit);

	addSeparator();
	

	delete = makeItem("Delete", new EditDeleteListener(viewer));
	add(delete);
    }

    protected JMenuItem makeItem (String name, ActionListener action)
    {
	JMenuItem item = new JMenuItem(name);
	// Items start disabled, so no command is offered until validateItems has checked the
	// selection.
	item.setEnabled(false);
	item.addActionListener(action);

	return item;
    }


    protected void validateItems ()
    {
        // Without a viewer there is no selection to inspect, so every item keeps its current
        // state.
        if (viewer == null)
	    return;

        Collection selectedItems = viewer.getDiagramCanvas().getSelectedItems();
	// Nothing changes unless exactly one item is selected. With none or several selected, each
	// item keeps its previous enabled state rather than being disabled.
	if (selectedItems == null || selectedItems.size() != 1)
	    return;

	DiagramItem selectedItem = (DiagramItem) selectedItems.iterator().next();

        // Each item's state is recomputed from the selected item's class. For a ConcreteSpiderLeg,
        // Type, Foreground color, Thickness and Delete are enabled, while Label, Background color,
        // Font and Edit are disabled.
        if (selectedItem != null) {
	    type.setEnabled(selectedItem instanceof ConcreteSpiderFoot
			    || selectedItem instanceof ConcreteSpiderLeg
			    || selectedItem instanceof ConcreteTextBox
			    || selectedItem instanceof ConcreteArc);

	    label.setEnabled(selectedItem instanceof DecorationBox
			     || selectedItem instanceof ConcreteContour
			     || selectedItem instanceof ConcreteSpiderFoot
			     || selectedItem instanceof ConcreteArc);

	    foreColor.setEnabled(selectedItem instanceof DecorationBox
				 || selectedItem instanceof ConcreteContour
				 || selectedItem instanceof ConcreteSpiderFoot
				 || selectedItem instanceof ConcreteSpiderLeg
				 || selectedItem instanceof ConcreteArc);

	    // Background color is the only command a ConcreteZone enables, and no other class enables
	    // it.
	    backColor.setEnabled(selectedItem instanceof ConcreteZone);

	    thickness.setEnabled(selectedItem instanceof DecorationBox
				 || selectedItem instanceof ConcreteContour
				 || selectedItem instanceof ConcreteSpiderFoot
				 || selectedItem instanceof ConcreteSpiderLeg
				 || selectedItem instanceof ConcreteArc);

	    font.setEnabled(selectedItem instanceof DecorationBox
			    || selectedItem instanceof ConcreteContour
			    | selectedItem instanceof ConcreteSpiderFoot
			    || selectedItem instanceof ConcreteArc
			    || selectedItem instanceof ConcreteTextBox);

	    // Edit is offered only for decoration boxes and text boxes.
	    edit.setEnabled(selectedItem instanceof DecorationBox
			    || selectedItem instanceof ConcreteTextBox);

	    delete.setEnabled(selectedItem instanceof DecorationBox
			      || selectedItem instanceof ConcreteContour
			      | selectedItem instanceof ConcreteSpiderFoot
			      || selectedItem instanceof ConcreteSpiderLeg
			      || selectedItem instanceof ConcreteArc
			      || selectedItem instanceof ConcreteTextBox);

	}
    }
}
