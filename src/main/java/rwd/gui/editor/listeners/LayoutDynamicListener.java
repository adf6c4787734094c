package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JOptionPane;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.gui.editor.EditorFrame;
import rwd.views.abstracttoconcrete.converting.DrawableResult;
import rwd.views.abstracttoconcrete.converting.Result;
import rwd.views.abstracttoconcrete.converting.ResultDirector;
import rwd.views.smoother.SmoothingDemo;

/**
 * Layout, Dynamic.
 *
 * Draws the contours of a diagram, named by the user, anew from its abstract diagram, and opens
 * the smoothing demo on them: a window with the smoother's weights, where Start smooths the
 * drawing live.
 */
public class LayoutDynamicListener implements ActionListener
{
	private EditorFrame frame;

	public LayoutDynamicListener(EditorFrame frame) {
		this.frame=frame;
	}

	public void actionPerformed(ActionEvent e) {
		String name=JOptionPane.showInputDialog(frame,"Diagram","d1");
		if(name==null || name.length()==0){return;}
		dynamic(name);
	}

	/**
	 * @return whether the demo opened; if not, the log says why
	 */
	public boolean dynamic(String name) {
		ConcreteUnitaryDiagram cud=frame.getCUDCalled(name);
		if(cud==null){
			frame.getLog().reportError("Cannot find diagram '"+name+"'");
			return false;
		}
		Result result=new ResultDirector().makeResult(cud.getAbstractUnitaryDiagram());
		if(!(result instanceof DrawableResult)){
			frame.getLog().reportError("Diagram '"+name+"' cannot be drawn");
			return false;
		}
		new SmoothingDemo(((DrawableResult)result).getAEDV(),true);
		return true;
	}
}
