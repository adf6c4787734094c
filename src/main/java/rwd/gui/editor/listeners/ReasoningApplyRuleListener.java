package rwd.gui.editor.listeners;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;

import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.gui.editor.EditorFrame;
import rwd.gui.editor.dialogs.ApplyRuleDialog;
import rwd.gui.editor.dialogs.TextBoxDialog;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.rules.CDRule;

import uk.ac.kent.cs.kmf.util.ILog;

/**
The listener for initiating the application of a rule.
@see rwd.rules.CDRule
@see rwd.gui.editor.dialogs.ApplyRuleDialog#getRule()
@see rwd.gui.editor.viewers.DiagramViewerInterface#getSelectedItems()
@see uk.ac.kent.cs.kmf.util.ILog
@see rwd.concretesyntax.DiagramItem#id()
*/
public class ReasoningApplyRuleListener implements ActionListener{
	/**
	 * Rule arguments are built from the current viewer and its selection.
	 */
	protected EditorFrame frame;
	protected DiagramViewerInterface viewer;
	
	/**
	The constructor of an ReasoningApplyRuleListener.
	@param frame the frame of the editor.
	*/
	public ReasoningApplyRuleListener(EditorFrame frame){
		this.frame=frame;
	}
	
	/**
	The mechanism for initiating the application of a rule.
	First, retrieve the user-selected CDRule object,
	then use the selected diagram producing the arguments
	used for applying the rule: target diagram and any diagram items
	that are selected on the target diagram.
	Apply the rule if the rule can be applied to the arguments and
	report the application in the ILog object.
	Otherwise, report the unapplicability of the rule in the ILog object. 
	@param e not used.
	*/
	public void actionPerformed(ActionEvent e){
		if(frame!=null){
			viewer=frame.getCurrentViewer();
		}
		if(viewer==null){return;}
		
		ApplyRuleDialog dialog=new ApplyRuleDialog(frame, "Apply rule");
		int returnVal=dialog.showOpenDialog(frame);
		CDRule rule=null;
		// The argument list always starts with the viewer, followed by the selected items. The
		// logging loops start at index 1 to skip the viewer.
		List args=new Vector();
		args.add(viewer);
		args.addAll(viewer.getSelectedItems());
		// Defaults to an empty string, so a rule that needs no extras, or whose second dialog is
		// cancelled, still gets "" rather than null.
		String extraArgs="";
	
		if(returnVal==JFileChooser.APPROVE_OPTION){
			// A rule is only taken when the first dialog is approved. Otherwise rule stays null
			// and the method returns below.
			rule = (CDRule)dialog.getRule();
				
			if(rule!=null && rule.needsExtraArgs()){
				// Asked only for rules needing extra arguments. Cancelling this dialog does not
				// abort; the rule is tried with empty extras.
				TextBoxDialog dialog2=new TextBoxDialog(frame, "Extra arguments", "");
				int returnVal2=dialog2.showOpenDialog(frame);
				if(returnVal2==JFileChooser.APPROVE_OPTION){
					extraArgs=dialog2.getText();
				}
			}
		}
		// Returns before any logging or redraw when no rule was chosen.
		if(rule==null){return;}
		
		ILog log=frame.getLog();
		if(rule.canApplyTo(args, extraArgs)){
			// Without a log the rule is still applied; only the report is skipped.
			if(log!=null){
				log.reportMessage(new StringBuffer("Apply \"").append(rule.toString()).append("\" on arguments:").toString());
				for(int i=1;i<args.size();i++){
					Object obj=args.get(i);
					if(obj instanceof DiagramItem){
						DiagramItem di=(DiagramItem)obj;
						log.reportMessage(new StringBuffer("  ").append(di.id()).toString());
					}
					else{
						log.reportMessage(new StringBuffer("  ").append(obj.toString()).toString());
					}
				}
				// Extra arguments are listed only when non-empty.
				if(extraArgs.length()>0){
					log.reportMessage(new StringBuffer("and extra arguments: \"").append(extraArgs).append("\"").toString());
				}
			}
			
			// The rule's result is opened in a new viewer. The source diagram stays in its own
			// viewer.
			ConcreteUnitaryDiagram cud = rule.applyRule(args,extraArgs);
			frame.addViewer(cud);
		}
		else{
			if(log!=null){
				log.reportMessage(new StringBuffer("Cannot apply rule \"").append(rule.name).append("\" on arguments:").toString());
				for(int i=1;i<args.size();i++){
					Object obj=args.get(i);
					if(obj instanceof DiagramItem){
						DiagramItem di=(DiagramItem)obj;
						log.reportMessage(new StringBuffer("  ").append(di.id()).toString());
					}
					else{
						log.reportMessage(new StringBuffer("  ").append(obj.toString()).toString());
					}
				}
				if(extraArgs.length()>0){
					log.reportMessage(new StringBuffer("and extra arguments: \"").append(extraArgs).append("\"").toString());
				}
			}
		}
		// The source viewer is redrawn whether or not the rule applied.
		viewer.redrawImage();
	}
}
