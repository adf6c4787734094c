/*
 * Constraint-diagram rule that rearranges the reading forest kept by a concrete diagram, with the
 * nodes named in a comma-separated extra argument. One name detaches that node and makes it a
 * root; two names detach the first node and hang it under the second. canApplyTo only checks that
 * each named node is found in a freshly parsed ReadingTree. applyRule parses the forest again,
 * edits it, serialises it and stores it back through the diagram's decoration box, changing the
 * diagram in place.
 */
package rwd.rules.constraintdiagrams;

import java.util.List;
import java.util.Vector;

import rwd.abstractsyntax.spiderdiagram.Diagram;
import rwd.concretesyntax.ConcreteUnitaryDiagram;
import rwd.ocl.constraintdiagram.ReadingTree;
import rwd.ocl.constraintdiagram.ReadingTreeNode;
import rwd.rules.CDRule;
import rwd.rules.Rule;
import rwd.rules.application.RuleApplicationSpec;

import uk.ac.kent.cs.kmf.util.ConsoleLog;

public class RuleMoveBranch extends CDRule {

    private RuleMoveBranch() {
        super("cd: Move Branch");
    }

    // singleton
    private static Rule example = null;

    public static Rule getRule() {
        if (example == null) {
            example = new RuleMoveBranch();
        }
        return example;
    }

    /**
     * Signals that this rule must be given node names in extraArgs.
     */
    public boolean needsExtraArgs() {
        return true;
    }

    @SuppressWarnings({"unchecked"})
    public boolean canApplyTo(List args, String extraArgs) {
        ConcreteUnitaryDiagram cud = getCUD(args);
        if (cud == null) return false;
        // Names are split on commas and trimmed, so "a, b" gives a and b; "a," still gives one
        // name because split drops trailing empty strings, while three or more names are rejected.
        String[] xs = extraArgs.split(",");
        if (xs.length == 1) {
            String readingForest = cud.getReadingForest();
            String s1 = xs[0].trim();
            ReadingTree tree = new ReadingTree(readingForest, new ConsoleLog());
            ReadingTreeNode node1 = tree.find(s1);
            if (node1 == null) return false;
            return true;
        } 
        if (xs.length == 2) {
            String readingForest = cud.getReadingForest();
            String s1 = xs[0].trim();
            String s2 = xs[1].trim();
            ReadingTree tree = new ReadingTree(readingForest, new ConsoleLog());
            ReadingTreeNode node1 = tree.find(s1);
            ReadingTreeNode node2 = tree.find(s2);
            // Both names must resolve to nodes of the same parsed tree.
            if (node1 == null || node2 == null) return false;
            return true;
        }
        else return false;
    }

    @SuppressWarnings({"unchecked"})
    public ConcreteUnitaryDiagram applyRule(List args, String extraArgs) {
        ConcreteUnitaryDiagram cud = getCUD(args);
        // canApplyTo must have accepted the same extraArgs first: with another name count forest
        // stays null, and the nodes found here are not checked for null.
        List forest = null;
        String[] xs = extraArgs.split(",");
        if (xs.length == 1) {
            String readingForest = cud.getReadingForest();
            String s1 = xs[0].trim();
            ReadingTree tree = new ReadingTree(readingForest, new ConsoleLog());
            // forest is the list that is serialised at the end, so appending the detached node1 to
            // it makes node1 a root of the stored forest.
            forest = tree.getForest();
            ReadingTreeNode node1 = tree.find(s1);
                        // move to root
            ReadingTree.removeSonFromFather(forest,node1);            
            forest.add(node1);
        }
        if (xs.length == 2) {
            String readingForest = cud.getReadingForest();
            String s1 = xs[0].trim();
            String s2 = xs[1].trim();
            ReadingTree tree = new ReadingTree(readingForest, new ConsoleLog());
            forest = tree.getForest();
            ReadingTreeNode node1 = tree.find(s1);
            ReadingTreeNode node2 = tree.find(s2);
                        // re-attach
            ReadingTree.removeSonFromFather(forest,node1);
            // Both links are set, node1 in node2's sons and node2 as node1's father, so the tree
            // agrees when walked either up or down.
            node2.addSon(node1);
            node1.setFather(node2);
        }
        // The edited forest is written back through the decoration box, so cud itself carries the
        // change and is returned.
        String newTree = ReadingTree.toString(forest);
        cud.getDecorationBox().setReadingForest(newTree);
        return cud;
    }


    // ************************************************************************
    // Superclasses need implements these, but these ones do not need them
    // ************************************************************************

    public Diagram applyRule(RuleApplicationSpec r) {
        return null;
    }

    public boolean canApplyTo(Diagram ad) {
        return false;
    }

    public RuleApplicationSpec findApplicableSpec(Diagram part) {
        return null;
    }

    public boolean isInvertible() {
        return false;
    }

    public Vector getApplicationPossibilities(Diagram d) {
        return null;
    }

}
