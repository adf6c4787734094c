/*
 * Builds the editor's toolbar of toggle buttons, one per drawing or formatting command, and
 * records which command the user last picked for the viewer it was built with. The constructor
 * creates each button through makeButton. makeButton puts it in a single ButtonGroup, so only one
 * button stays selected, and in cmd2button, so later calls can find it by its command label. Every
 * button reports to actionPerformed, which stores the command in cmd. Format, delete and zoom
 * commands run at once against the viewer and then fall back to Select. enableButtons enables the
 * format buttons when it is given exactly one item.
 */
package rwd.gui.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.constraintdiagram.ConcreteArc;
import rwd.concretesyntax.constraintdiagram.ConcreteTextBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.listeners.AutoSpiderListener;
import rwd.gui.editor.listeners.DrawNewArcListener;
import rwd.gui.editor.listeners.DrawNewBoxListener;
import rwd.gui.editor.listeners.DrawNewContourListener;
import rwd.gui.editor.listeners.DrawNewFootListener;
import rwd.gui.editor.listeners.DrawNewLegListener;
import rwd.gui.editor.listeners.DrawNewTextListener;
import rwd.gui.editor.listeners.EditDeleteListener;
import rwd.gui.editor.listeners.EditSelectListener;
import rwd.gui.editor.listeners.EditZoomListener;
import rwd.gui.editor.listeners.FormatBackColorListener;
import rwd.gui.editor.listeners.FormatBezierListener;
import rwd.gui.editor.listeners.FormatEllipseListener;
import rwd.gui.editor.listeners.FormatForeColorListener;
import rwd.gui.editor.listeners.FormatSetLabelListener;
import rwd.gui.editor.listeners.FormatThicknessListener;
import rwd.gui.editor.listeners.FormatTypeListener;
import rwd.gui.editor.listeners.LayoutMotionListener;
import rwd.gui.editor.listeners.PlaceFeetListener;
import rwd.gui.editor.listeners.SmoothListener;
import rwd.gui.editor.viewers.DiagramViewerInterface;

/**
 * A toolbar with buttons that are used to list draw operations on 
 * the current viewer.
 */

public class ControlPanel extends JToolBar
    implements ActionListener
{
    /**
     * The labels associated with draw operations.
     */

    public static final String SELECT     = "Select";
    public static final String BOX        = "Box";
    public static final String CONTOUR    = "Contour";
    public static final String FOOT       = "Foot";
    public static final String LEG        = "Leg";
    public static final String TIE        = "Tie";
    public static final String STRAND     = "Strand";
    public static final String USPIDER    = "USpider";
    public static final String SSPIDER    = "SSpider";
    public static final String ARC        = "Arc";
    public static final String LINE       = "Line";
    public static final String TEXT       = "TBox";
    public static final String FCOLOR     = "FColor";
    public static final String BCOLOR     = "BColor";
    public static final String DELETE     = "Delete";
    public static final String TYPE       = "Type";
    public static final String THICK      = "Thick";
    public static final String LABEL      = "Label";
    public static final String ZOOM_IN    = "ZoomIn";
    public static final String ZOOM_OUT   = "ZoomOut";
    public static final String BEZIER     = "Bezier";
    public static final String ELLIPSE    = "Ellipse";
    public static final String PLACE_FEET = "Feet";
    public static final String AUTO       = "Auto";
    public static final String SMOOTH     = "Smooth";
    public static final String RANDOM     = "Random";
    public static final String MOTION     = "Motion";

    /**
     * Return an ImageIcon, or null if the path was invalid.
     */

    public static ImageIcon makeImageIcon(String gifLocation, String actionName) {
	// Class.getResource resolves a path without a leading slash relative to this class's package,
	// so button images are looked up beside ControlPanel on the class path; a null URL means the
	// image is absent.
	URL imgURL = ControlPanel.class.getResource(gifLocation);
	
	if (imgURL != null) {
	    return new ImageIcon(imgURL, actionName);
	} else {
	    return null;
	}
    }

    /**
     * Initialise this control panel with a drawing context.
     */

    public ControlPanel (DiagramViewerInterface v)
    {
	viewer = v;

	// These lines and the focus listener below only print diagnostics to standard output; they do
	// not affect how the panel behaves.
	System.out.println(new StringBuffer("new ControlPanel for viewer: ").append(viewer).toString());

	System.out.println(new StringBuffer("isRequestFocusEnabled()=").append(isRequestFocusEnabled()).toString());

	addFocusListener(new FocusAdapter ()
			 {
			     public void focusGained (FocusEvent e)
			     {
				 System.out.println(new StringBuffer("ControlPanel for viewer ").append(viewer).append(" gained focus").toString());
			     }
			 });
    
	// Each makeButton call is followed by add, so buttons appear on the toolbar in this order. The
	// Select button is kept as defaultButton, and setDefaultButton relies on it, so it must be
	// assigned before the constructor's final call.
	button = makeButton("images/buttons/select.gif",
			    SELECT,
			    "Select an item",
			    new EditSelectListener(viewer));
	add(button);
	defaultButton = button;

	button = makeButton("images/buttons/newbox.gif",
			    BOX,
			    "Create a new box decoration",
			    new DrawNewBoxListener(viewer));
	add(button);

	button = makeButton("images/buttons/newcontour.gif",
			    CONTOUR,
			    "Create a new contour",
			    new DrawNewContourListener(viewer));
	add(button);

	button = makeButton("images/buttons/foot.gif",
			    FOOT,
			    "Create a new normal foot",
			    new DrawNewFootListener(viewer, ConcreteSpiderFoot.NORMAL));
	add(button);

	button = makeButton("images/buttons/univspider.gif",
			    USPIDER,
			    "Create a new universal spider",
			    new DrawNewFootListener(viewer, ConcreteSpiderFoot.UNIVERSAL));
	add(button);

	button = makeButton("images/buttons/schspider.gif",
			    SSPIDER,
			    "Create a new Schrodinger spider",
			    new DrawNewFootListener(viewer, ConcreteSpiderFoot.SCHROEDINGER));
	add(button);

	button = makeButton("images/buttons/leg.gif",
			    LEG,
			    "Create a new normal leg",
			    new DrawNewLegListener(viewer, ConcreteSpiderLeg.NORMAL));
	add(button);

	button = makeButton("images/buttons/tie.gif",
			    TIE,
			    "Create a new tie",
			    new DrawNewLegListener(viewer,ConcreteSpiderLeg.TIE));
	add(button);

	button = makeButton("images/buttons/strand.gif",
			    STRAND,
			    "Create a new strand",
			    new DrawNewLegListener(viewer,ConcreteSpiderLeg.STRAND));
	add(button);

	button = makeButton("images/buttons/newarc.gif",
			    ARC,
			    "Create a new arrow",
			    new DrawNewArcListener(viewer, ConcreteArc.QUAD));
	add(button);

	button = makeButton("images/buttons/newline.gif",
			    LINE,
			    "Create a new arrow",
			    new DrawNewArcListener(viewer, ConcreteArc.LINE));
	add(button);

	button = makeButton("images/buttons/text.gif",
			    TEXT,
			    "Create a new comment",
			    new DrawNewTextListener(viewer,ConcreteTextBox.NORMAL));
	add(button);

	button = makeButton("images/buttons/fgcolor.gif",
			    FCOLOR,
			    "Change foreground color",
			    new FormatForeColorListener(viewer));
	add(button);

	button = makeButton("images/buttons/bgcolor.gif",
			    BCOLOR,
			    "Change background color",
			    new FormatBackColorListener(viewer));
	add(button);

	button = makeButton("images/buttons/Delete24.gif",
			    DELETE,
			    "Delete Item",
			    new EditDeleteListener(viewer));
	add(button);

	button = makeButton("images/buttons/type.gif",
			    TYPE,
			    "Change type",
			    new FormatTypeListener(viewer));
	add(button);

	button = makeButton("images/buttons/thickness.gif",
			    THICK,
			    "Select Thickness",
			    new FormatThicknessListener(viewer));
	add(button);

	button = makeButton("images/buttons/label.gif",
			    LABEL,
			    "Edit label",
			    new FormatSetLabelListener(viewer));
	add(button);

	// Zoom in and zoom out pass opposite signs as the last argument. actionPerformed builds its
	// own zoom listeners with the same arguments, so both places must change together.
	button = makeButton("images/buttons/ZoomIn24.gif",
			    ZOOM_IN,
			    "Zoom in",
			    new EditZoomListener(viewer, EditZoomListener.ZOOM_IN, -1));
	add(button);

	button = makeButton("images/buttons/ZoomOut24.gif",
			    ZOOM_OUT,
			    "Zoom out",
			    new EditZoomListener(viewer,EditZoomListener.ZOOM_OUT,+1));
	add(button);

	button = makeButton("images/buttons/bezier.gif",
			    BEZIER,
			    "Smooth contours using Bezier curves",
			    new FormatBezierListener(viewer));
	add(button);

	button = makeButton("images/buttons/ellipse.gif",
			    ELLIPSE,
			    "Draw contours as ellipses",
			    new FormatEllipseListener(viewer));
	add(button);

	setOpaque(true);
	// enableButtons returns at once for null because it acts only on a single item, so the format
	// buttons keep their initial enabled state here.
	enableButtons(null);
	// Selects the Select button and sets cmd to SELECT, replacing its empty initial value.
	setDefaultButton();
    }

    /**
     * Create a button for a draw command.
     * @param gifLocation        Filename for the image associated with the button.
     * @param actionName         Command label.
     * @param tip                Hover text for the button.
     * @param action             Listener to respond to the button.
     * @return                   The button.
     */

    protected JToggleButton makeButton(String gifLocation,
				 String actionName,
				 String tip,
				 ActionListener action)
    {
	JToggleButton button = new JToggleButton();
	button.setActionCommand(actionName);
	button.setToolTipText(tip);
	// Each button reports presses to this panel's actionPerformed, and its action command is the
	// label that actionPerformed tests.
	button.addActionListener(this);

	ImageIcon icon = makeImageIcon(gifLocation, actionName);

	button.setBackground(Color.LIGHT_GRAY);

	// Without an image the button shows its command label as text, and the missing path is
	// reported on standard error.
	if (icon != null) 
	    button.setIcon(icon);
	else {
	    button.setText(actionName);
	    System.err.println(new StringBuffer("Resource not found: ").append(gifLocation).toString());
	}

	// The shared ButtonGroup makes selecting this button deselect the others. The map entry lets
	// setEnabled and setText find the button by label; a second button with the same label would
	// replace the first in the map.
	buttonGroup.add(button);
	cmd2button.put(actionName,button);

	return button;
    }

    /**
     * Listener for control panel buttons. 
     * Map the button to a concrete diagram editing action.
     * For those actions that effect the state of diagram 
     * (rather than the state of the controlpanel) create
     * an associated auxiliary edit action.
     */ 

    public void actionPerformed (ActionEvent e)
    {
	// cmd always holds the last command pressed. For the Select and drawing tools nothing else
	// happens, so getCmd reports that tool as the active one.
	cmd = e.getActionCommand();
  
	/** 
         * Format commands are immediate: to be carried out using the current selection.
         */

	if (cmd == FCOLOR) {
	    // Each immediate command builds a fresh listener on the viewer and calls its action method
	    // directly. setDefaultButton then reselects Select and resets cmd to SELECT, so the
	    // pressed toggle does not stay down.
	    new FormatForeColorListener(viewer).setForeColor();
	    setDefaultButton();
	} else if (cmd == BCOLOR) {
	    new FormatBackColorListener(viewer).setBackColor();
	    setDefaultButton();
	} else if (cmd == DELETE) {
	    new EditDeleteListener(viewer).deleteItem();
	    setDefaultButton();
	} else if (cmd == TYPE) {
	    new FormatTypeListener(viewer).changeType();
	    setDefaultButton();
	} else if (cmd == THICK) {
	    new FormatThicknessListener(viewer).setThickness();
	    setDefaultButton();
	} else if (cmd == LABEL) {
	    new FormatSetLabelListener(viewer).setLabel();
	    setDefaultButton();
	} else if (cmd == ZOOM_IN) {
	    new EditZoomListener(viewer,EditZoomListener.ZOOM_IN,-1).zoom();
	    setDefaultButton();
	} else if (cmd == ZOOM_OUT) {
	    new EditZoomListener(viewer,EditZoomListener.ZOOM_OUT,+1).zoom();
	    setDefaultButton();
	} else if (cmd == BEZIER) {
	    new FormatBezierListener(viewer).smooth();
	    setDefaultButton();
	} else if (cmd == ELLIPSE) {
	    new FormatEllipseListener(viewer).smooth();
	    setDefaultButton();
	} else if (cmd == PLACE_FEET) {
	    new PlaceFeetListener(viewer).placeFeet();
	    setDefaultButton();
	} else if (cmd == AUTO) {
	    new AutoSpiderListener(viewer).auto();
	    setDefaultButton();
	} else if (cmd == SMOOTH) {
	    new SmoothListener(viewer).smooth();
	    setDefaultButton();
	} else if (cmd == MOTION) {
	    new LayoutMotionListener(viewer).toggleMotion();
	    setDefaultButton();
	}
    }

    public void enableButtons (Collection diagramItems)
    {
	// Only a collection of exactly one item changes anything. Null, empty or multi-item
	// collections return early and leave the buttons as they were, so a two-item selection keeps
	// whatever the last single item enabled.
	if (diagramItems == null || diagramItems.size() != 1)
	    return;

	DiagramItem item = (DiagramItem) diagramItems.iterator().next();

	// A non-null item enables the four format buttons and shows its thickness, as String.valueOf
	// prints it, as the Thick button's text. A null element disables those same four buttons.
	if (item != null) {
	    setEnabled(FCOLOR,true);      
	    setEnabled(BCOLOR,true);     
	    setEnabled(THICK,true);      
	    setEnabled(LABEL,true);      
	    setText(THICK,String.valueOf(item.getThickness()));
	} else {
	    setEnabled(FCOLOR,false);      
	    setEnabled(BCOLOR,false);     
	    setEnabled(THICK,false);      
	    setEnabled(LABEL,false);      
	}
     }

    public void setDefaultButton ()
    {
	// Because all buttons share one ButtonGroup, selecting Select deselects whichever toggle was
	// down. This needs defaultButton, which the constructor sets.
	defaultButton.setSelected(true);
	cmd = SELECT;
    }
    
    public String getCmd ()
    {
	return cmd;
    }

    protected void setEnabled (String cmd, boolean flag)
    {
	// A label with no registered button maps to null and is ignored. As a side effect, this
	// overwrites the shared button field.
	button = (JToggleButton) cmd2button.get(cmd);
	if (button != null)
	  button.setEnabled(flag);
    }
    
    protected void setText (String cmd, String text)
    {
	// Same lookup as setEnabled: unknown labels are ignored and the shared button field is
	// overwritten.
	button = (JToggleButton) cmd2button.get(cmd);
	if (button != null)
	  button.setText(text);
    }
    
    /**
     * Starts empty and becomes SELECT once the constructor calls setDefaultButton.
     */
    protected String cmd = "" ; 
    protected JToggleButton defaultButton;
    protected ButtonGroup buttonGroup   = new ButtonGroup();
    /**
     * Scratch reference reused by the constructor, setEnabled and setText; it holds whichever
     * button was handled last.
     */
    protected JToggleButton button;
    /**
     * Maps each command label to its toggle button and is filled only by makeButton.
     */
    protected Map cmd2button            = new HashMap();

    /**
     * The viewer that every listener in this panel is built on; it is set once in the constructor.
     */
    DiagramViewerInterface viewer;
}
