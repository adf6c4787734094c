/*
 * Rule for concrete diagrams that takes its inputs from a mixed argument list rather than from an
 * abstract diagram. The first viewer and the first decoration box in the list find the diagram
 * through the box's label. Zones and spiders are then collected from the same list. The
 * abstract-syntax methods inherited from Rule report that nothing applies, and applyRule with a
 * list returns the diagram found. getCUD stores the viewer in _viewer, which getArg reuses.
 */
package rwd.rules;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.concretesyntax.DiagramItem;
import rwd.concretesyntax.eulerdiagram.ConcreteZone;
import rwd.concretesyntax.eulerdiagram.DecorationBox;
import rwd.concretesyntax.spiderdiagram.ConcreteSpider;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderFoot;
import rwd.concretesyntax.spiderdiagram.ConcreteSpiderLeg;
import rwd.gui.editor.viewers.DiagramViewerInterface;
import rwd.rules.application.RuleApplicationSpec;

public class CDRule extends Rule
{ protected DiagramViewerInterface _viewer;

  public CDRule( String name ) {super(name);}

  public boolean needsExtraArgs() {return false;}

  public boolean canApplyTo(List args, String extraArgs) {return false;}

  public ConcreteUnitaryDiagram applyRule(List args, String extraArgs)
  {
    return getCUD(args);
  }


  /**
   <b>SHOULD NOT BE CALLED BY DRAW FROM RULES</b>
  */
  public RuleApplicationSpec findApplicableSpec(Diagram d) {return null;}


  /**
   <b>SHOULD NOT BE CALLED BY DRAW FROM RULES</b>
  */
  public boolean canApplyTo(Diagram part) {return false;}



  /**
   <b>SHOULD NOT BE CALLED BY DRAW FROM RULES</b>
  */
  public Diagram applyRule(RuleApplicationSpec ras) {return null;}




  public boolean isInvertible() {return false;}

  /**
   * Returns the first viewer in the list, or null when the list is null or holds none.
   */
  protected DiagramViewerInterface getViewer(List args) {
    if(args==null)return null;

    DiagramViewerInterface viewer = null;
    for(int i=0;i<args.size();i++) {
      Object argi = args.get(i);
      if(argi instanceof DiagramViewerInterface) {
    viewer = (DiagramViewerInterface)argi;
    break;
      }
    }
    return viewer;
  }


  protected ConcreteUnitaryDiagram getCUD(List args) {
    // The viewer is looked up before the null check, so a null list still resets _viewer to null.
    _viewer = getViewer(args);
    if(args==null)return null;

    DecorationBox box = null;
    for(int i=0;i<args.size();i++) {
      Object argi = args.get(i);
      if(argi instanceof DecorationBox) {
    box = (DecorationBox)argi;
    break;
      }
    }
    // Both a viewer and a box are required, in any order: for example [box, viewer] finds the
    // diagram, while [box] alone returns null.
    if(_viewer == null || box==null) return null;
    return _viewer.getCUDCalled(box.getLabel());
  }

  protected Collection getConcreteZones(List args) {
    // A set, so a zone passed twice is returned once.
    Collection czones = new HashSet();
    if(args==null) return czones;
    for(int i=0;i<args.size();i++) {
      Object argi = args.get(i);
      if(argi instanceof ConcreteZone) {
    czones.add(argi);
      }
    }
    return czones;
  }

  protected Collection getConcreteSpiders(List args) {
    Collection cspiders = new HashSet();
    if(args==null) return cspiders;
    // This call also replaces _viewer with the viewer found in args.
    ConcreteUnitaryDiagram cud = getCUD(args);
    if(cud==null) return cspiders;

    for(int i=0;i<args.size();i++) {
      Object argi = args.get(i);
      if(argi instanceof DiagramItem) {
    DiagramItem di = (DiagramItem)argi;
    ConcreteSpider cs = getConcreteSpider(cud, di);
    // A foot and a leg that resolve to the same spider object add it only once.
    if(cs!=null) cspiders.add(cs);
      }
    }
    return cspiders;
  }


  /**
     Gets the concrete spider to which this diagramItem belongs.  Returns
     null if the item is a contour or decorationbox.
   */
  protected ConcreteSpider getConcreteSpider(ConcreteUnitaryDiagram cud,
                                             DiagramItem item)
  {
    if(item instanceof ConcreteSpiderFoot) {
      return getConcreteSpider(cud, (ConcreteSpiderFoot)item);
    }
    if(item instanceof ConcreteSpiderLeg) {
      ConcreteSpiderLeg leg = (ConcreteSpiderLeg) item;
      // A leg is resolved through its source foot only.
      ConcreteSpiderFoot foot1 = leg.getSource();
      return getConcreteSpider(cud, foot1);
    }
    return null;
  }

  protected ConcreteSpider getConcreteSpider(ConcreteUnitaryDiagram cud,
                                             ConcreteSpiderFoot foot)
  {
    return cud.getConcreteSpider(foot);
  }


  protected DiagramItem getArg(List args, int i) {
    // A viewer must be present even though the item is read straight from the list; an index at or
    // past the end gives null.
    if(_viewer==null) _viewer = getViewer(args);
    if(_viewer==null) return null;
    if( args.size() <= i) return null;
    return (DiagramItem)args.get(i);
  }


}
