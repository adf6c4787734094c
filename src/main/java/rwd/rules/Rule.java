package rwd.rules;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.CompoundDiagram;
import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.rules.application.RuleApplicationSpec;
import rwd.rules.constraintdiagrams.RuleAddSpiderFoot;
import rwd.rules.constraintdiagrams.RuleDeleteArrow;
import rwd.rules.constraintdiagrams.RuleDeleteExistentialSpider;
import rwd.rules.constraintdiagrams.RuleMoveBranch;
import rwd.rules.constraintdiagrams.RuleUnshadeZone;

public abstract class Rule implements Serializable {

  public Rule( String name )
  {
    this.name = name;

  }


  private static Vector allConstraintDiagramRules;
  private static Vector allSpiderDiagramRules;
  private static Vector allRules = null;
  /**
   * Runs once, when the class is first loaded. Each getRule() result is stored here, and the lists
   * keep the order of these calls.
   */
  static
    {
      allConstraintDiagramRules = new Vector();
      allSpiderDiagramRules     = new Vector();
      allConstraintDiagramRules.add(RuleDeleteExistentialSpider.getRule());
      allConstraintDiagramRules.add(RuleDeleteArrow.getRule());
      allConstraintDiagramRules.add(RuleMoveBranch.getRule());
      allConstraintDiagramRules.add(RuleUnshadeZone.getRule());
      allConstraintDiagramRules.add(RuleAddSpiderFoot.getRule());
      // Names are fully qualified because choicespec and constraintdiagrams both define
      // RuleAddSpiderFoot and RuleUnshadeZone.
      allSpiderDiagramRules.add(rwd.rules.choicespec.FalseWithAndRule.getRule
                                ());
      allSpiderDiagramRules.add(rwd.rules.choicespec.FalseWithOrRule.getRule
                                ());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .InvertRemoveNotRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .InvertShatterSpidersRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .InvertToDNFRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .MergeConjunctionRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .MergeContradictionRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleAddSpiderFoot.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleAndAbsorbtion.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleAndForgetsInfo.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDeleteContour.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDeleteContourSimple.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDeleteShadedZone.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDeleteSpider.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDistributeAndOverOr.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDistributeMergeAnds.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDistributeMergeOrs.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDistributeOrOverAnd.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDMPullNotThroughAnd.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDMPullNotThroughOr.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDMPushNotThroughAnd.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleDMPushNotThroughOr.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleExcludedMiddle.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleIntroduceShadedZone.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleJoinSpiders.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleOrAbsorbtion.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleReverseAndIdempotent.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleReverseExcludedMiddle.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleReverseOrIdempotent.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleSplitSpider.getRule());
      allSpiderDiagramRules.add(rwd.rules.choicespec
                                .RuleUnshadeZone.getRule());
      allSpiderDiagramRules.add(rwd.rules.inputspec
                                .RuleAddContour.getRule());
      allSpiderDiagramRules.add(rwd.rules.inputspec
                                .RuleFalseImpliesAnything.getRule());
      allSpiderDiagramRules.add(rwd.rules.inputspec
                                .RulePToPOrRubbish.getRule());
      allSpiderDiagramRules.add(rwd.rules.inputspec
                                .RuleReverseAndAbsorbtion.getRule());
      allSpiderDiagramRules.add(rwd.rules.inputspec
                                .RuleReverseOrAbsorbtion.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .AndIdempotentRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .InsertNotNotRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .NotFalseIsTrueRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .NotTrueIsFalseRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .OrIdempotentRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .RemoveNotNotRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .RemoveNotRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .RemoveNotRuleComplex.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .RulePToPorF.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .RulePushNotsToLeaves.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .ShatterSpidersRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .SimpleCombiningRule.getRule());
      allSpiderDiagramRules.add(rwd.rules.nospec
                                .ToDNFRule.getRule());
    }

  /**
   * Returns the shared Vector itself, so a caller's change is seen by everyone.
   */
  public static Vector getAllSDRules()
    {
      return allSpiderDiagramRules;
    }

  public static Vector getAllCDRules()
    {
      return allConstraintDiagramRules;
    }

  /**
   * Built on the first call, spider diagram rules first, then constraint diagram rules. Changes
   * made to either list after that call do not reach this one.
   */
  public static Vector getAllRules()
    {
      if(allRules==null)
    {
      allRules = new Vector();
      allRules.addAll(allSpiderDiagramRules);
      allRules.addAll(allConstraintDiagramRules);
    }
      return allRules;
    }

  /**
   Should return null if the rule cannot be applied to this diagram.
  */
  public abstract Diagram applyRule(RuleApplicationSpec r);

  /**
   Indicates whether a rule can be applied to the diagram.
  */
  public abstract boolean canApplyTo(Diagram d);

  /**
   Applies a rule spec to a part of a whole diagram.
   @param whole - the entire diagram containing the part.
   @param ras - a spec referring to a part which is itself contained within
   whole in which the rule is to be applied.
   @throw IllegalArgumentException - if the rule is noninvertible and the part is negated in whole
  */
  public Diagram applyRuleToPart(Diagram whole, RuleApplicationSpec ras)
  {
    // A noninvertible rule must not be applied under a negation. If it is, the part and rule are
    // printed and an IllegalArgumentException is thrown to the caller.
    if(!isInvertible())
      {
    if(whole.containsNegationOf(ras.d))
      {
        System.out.println("applying a noninvertible rule to a negated part");
        System.out.println("whole is "+whole);
        System.out.println("part is "+ras.d);
        System.out.println("ras is "+ras);
        System.out.println("rule is "+this);
        throw new IllegalArgumentException("applying a noninvertible rule to a negated part");
      }
      }
    Diagram part   = ras.d;
    CompoundDiagram parent = whole.getParentOf(part);
    // The part is the root, so the rule's result replaces the whole diagram and no clone is taken.
    if(parent==null)
      {
    return applyRule(ras);
      }
    // Work on a clone so whole stays unchanged. The parent is found in the clone through the
    // coordinates it has in the original.
    Diagram result = whole.getClone();
    int[] coords = whole.getCoords(parent);
    CompoundDiagram newParent = (CompoundDiagram)result.getPartAt(coords);
    Diagram d = applyRule(ras);
    Vector resultingChildren = newParent.getChildren();
    int[] oldPartCoords      = whole.getCoords(part);
    Diagram childToReplace = result.getPartAt(oldPartCoords);
    // Removing before inserting makes the index refer to the list without the old child.
    resultingChildren.remove(childToReplace);
    // The last coordinate is the part's index among its parent's children, so the new child takes
    // the old position. For example, coordinates {1, 3} put it back at index 3.
    // The rule's result is cloned, so a result that shares parts with whole (or holds one part
    // twice) is not renamed in whole by renameOutside below.
    resultingChildren.add(oldPartCoords[oldPartCoords.length-1], d.getClone());
    // Runs after insertion so the new child is included.
    newParent.flatten();
    result.renameOutside(new Vector());
    return result;
  }


  /**
   Finds a subdiagram of the whole diagram to which this rule is applicable.
   Does this by depth-first traversal.  Returns the first subdiagram it finds
   to which the rule can be applied.
   @throw IllegalArgumentException - if the rule is noninvertible
  */
  public Diagram findApplicablePart(Diagram whole)
  {
     // Only invertible rules may be searched. The check runs before any traversal, so it throws
     // even when whole itself would match.
     if(! isInvertible()) throw new IllegalArgumentException();
     // Preorder search: a node is tested before its children, children in list order, and the
     // first match wins.
     if(canApplyTo(whole))
       {
     return whole;
       }
     else
       {
     if(whole instanceof CompoundDiagram)
       {
         CompoundDiagram cd = (CompoundDiagram)whole;
         Vector children    = cd.getChildren();
         for(int i=0;i<children.size();i++)
           {
         Diagram child = (Diagram)children.get(i);
         Diagram part  = findApplicablePart(child);
         if(part!=null)return part;
           }
         return null;
       }
     else
       {
         return null;
       }
       }
  }


  /**
   Finds an RuleApplicationSpec that is applicable to this whole diagram.
   Calls findApplicable spec with the result of findApplicablePart.
  */
  public RuleApplicationSpec findApplicableSpecForPart(Diagram whole)
  {
    // Turns the noninvertible-rule exception into null. It also turns any IllegalArgumentException
    // thrown by findApplicableSpec into null.
    try{
    Diagram part = findApplicablePart(whole);
    if(part==null) return null;
    return findApplicableSpec(part);
    }catch(IllegalArgumentException x) { return null; }
  }

  /**
   Should return a RuleApplicationSpec if the whole of the provided part
   or null if there isn't one.
  */
  public abstract RuleApplicationSpec findApplicableSpec(Diagram part);

  /**
    Returns a string to be saved in a save file.  By Default gives same
    result as toString, but subclasses may override this.
  */
  public String toSaveString() { return toString();}

  /**
   * A null or empty name falls back to Object's default text.
   */
  public String toString()
  {
    if(name==null || name.length()==0)
      return super.toString();
    return name;
  }

  /**
   Some rules (like 'False implies anything') can only be used when
   one way around, i.e. are not invertible. Subclasses should override
   this method if a rule cannot be 'inverted'.
   @return - true if a rule can be inverted.
  */
  public abstract boolean isInvertible();

  public String name;

  /**
   Arguments to the rule application which don't fit
   into the RuleApplicationSpec class.
  */
  protected List args;

  protected void setArgs(List args) { this.args = args;}
}
