package rwd.gui.editor.listeners.diagramcontrollers;

/**
	StartState is the initial state of a diagram controller.
*/
public class StartState extends StateDefault implements DiagramControllerState {
	
	/** Uses the behaviour of <code>StateDefault</code>.
	*/
	public StartState(DiagramController dc) {
		// Adds no behaviour; each event is only printed, as in StateDefault.
		super(dc);
	}

}
