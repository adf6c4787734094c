package rwd.ocl.spiderdiagram;

import java.io.FileReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import rwd.abstractsyntax.eulerdiagram.Contour;
import rwd.abstractsyntax.eulerdiagram.Zone;
import rwd.abstractsyntax.spiderdiagram.Spider;
import rwd.abstractsyntax.spiderdiagram.UnitaryDiagram;
import rwd.ocl.eulerdiagram.Uml2EulerDiagram;
import rwd.ocl.spiderdiagram.parser.OclParser;
import rwd.ocl.spiderdiagram.parser.OclParserImpl;

import uk.ac.kent.cs.kmf.util.ILog;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ConstraintAS;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.ContextDeclarationAS;
import uk.ac.kent.cs.ocl20.syntax.ast.contexts.VariableDeclarationAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.ArrowSelectionExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.DotSelectionExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.IntegerLiteralExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.IteratorExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.LetExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.LogicalExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.NotExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.OclExpressionAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.OperationCallExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.PathNameExpAS;
import uk.ac.kent.cs.ocl20.syntax.ast.expressions.SelectionExpAS;

/** 
  * from the OCL constraint builds:
  *  - a set of zones
  *  - the shaded zones
  *  - a set of spiders
  * 
  * and creates a UnitaryDiagram from them.
  * Each let variable characterizes the zone 
  * found as the intersection of its 
  * filter contours.
  *
  * La contrainte est lue avec le parser OCL 2.0.
  * Seules les contraintes sous forme normale
  * disjonctive sont traitées.
  */
public class Ocl2SpiderDiagram extends Uml2EulerDiagram
{
	/**
	 * Les messages relatifs au déroulement
	 * du processus de génération seront écrits
	 * dans le journal log spécifié.
	 */
	public Ocl2SpiderDiagram(ILog log)
	{
		super(log);
	}
	
	/** 
	 * From the oclFileName builds zones and 
	 * their spiders
	 * 
	 */
	public UnitaryDiagram makeSD(String oclFileName)
	{
          
          
          // Stays null when reading, parsing or any cast on an unexpected constraint shape fails;
          // the error goes to the log.
          UnitaryDiagram ud = null;
          // The steps must run in this order: makeZones fills varName2zone and zone2varName,
          // computeShadedZones fills varName2size, and makeSpiders reads all three maps.
          try (FileReader oclReader = new FileReader(oclFileName)) {
             ContextDeclarationAS context = parser.parse(oclReader, getLog());
             // Only the first constraint of the context is used, and its body must be a let
             // expression.
             OclExpressionAS body = ((ConstraintAS) context.getConstraints().get(0)).getBodyExpression();
		  	  
      // Construction des contours  
             Vector contours         = makeContours(body);
      // Construction des zones  
             Vector zones            = makeZones(body, contours);
      // Recherche des zones ombrees 
             Vector shadedZones      = computeShadedZones(body, contours);
      // Construction des spiders
             List spiders            = makeSpiders(body, zones);
		 	
      // Creation du diagramme
             ud = new UnitaryDiagram (new Vector(zones), "ud");
             ud.setShadedZones(new Vector(shadedZones));
             ud.getSpiders().addAll(spiders);
		   
		 	   
		    getLog().reportMessage(ud.toDebugString());
          }catch(Exception e) {
               getLog().reportError(new StringBuffer("Input error ").append(e.toString()).toString());
          }
          return ud;
	}

	// Parcours de let
	protected Vector makeContours(OclExpressionAS letExp) {
		// Each let variable must be initialised by an iterator call whose body is a filter or a
		// conjunction of filters. The first argument path of every filter, joined with ".", names a contour.
		Vector contours = new Vector();
		 
		List vars = ((LetExpAS) letExp).getVariables();
		for (int i = 0; i < vars.size(); i++)
		{
			VariableDeclarationAS var = (VariableDeclarationAS) vars.get(i);
			OclExpressionAS init = var.getInitExp();
			IteratorExpAS callExp = (IteratorExpAS) init;
			OclExpressionAS andExp = callExp.getBody();
		 	
			Stack filters = new Stack();// contient les filtres
			filters.push(andExp);
		 	while (!filters.isEmpty()) // Parcours en profondeur
				{
					OclExpressionAS exp = (OclExpressionAS) filters.pop();
					if (exp instanceof OperationCallExpAS)
					{
				 		OperationCallExpAS callExp1 = (OperationCallExpAS) exp;
						PathNameExpAS pathExp = (PathNameExpAS) callExp1.getArguments().get(0);
						List pathName = pathExp.getPathName();
						String filter = makeString(pathName, ".");
						Contour cont  = Contour.getContour(filter);
                        // Each contour is kept once, in order of first appearance.
                        if (!contours.contains(cont)) contours.add(cont);
						
					}
				 	else if (exp instanceof NotExpAS)
					{
						// The negated filter is the left operand, so negated filters also yield
						// contours.
						LogicalExpAS logExp  = (LogicalExpAS) exp;
						filters.push(logExp.getLeftOperand());
				 	}
					else if (exp instanceof LogicalExpAS)
					{ 
						LogicalExpAS logExp = (LogicalExpAS) exp;
						filters.push(logExp.getLeftOperand());
						filters.push(logExp.getRightOperand());
				 	} 			 	
			}; // while
		} // for
		return contours;
		
		
		}//method
	// map definie  variable/zone
	 protected Map  varName2zone = new HashMap();
	// map definie  pour zone/variable
	 protected Map  zone2varName = new HashMap();
    
    
protected Vector makeZones(OclExpressionAS letExp, Vector contours){
	 // The maps are fields, so a second makeSD call on the same object still sees the entries of
	 // the first.
	 Vector zones = new Vector();//liste des zones
// Parcours de let
	 List vars = ((LetExpAS) letExp).getVariables();
	 for (int i = 0; i < vars.size(); i++)
{ 
		// in collects the contours of positive filters, out those of negated ones. The variable's
		// zone lies inside every in contour and outside every out contour.
		Vector in= new Vector();
		Vector out= new Vector(); 
		VariableDeclarationAS var = (VariableDeclarationAS) vars.get(i);
                // Declaration des zones (en in et en out ) 
		OclExpressionAS init = var.getInitExp();
		IteratorExpAS callExp = (IteratorExpAS) init;
				
// parser les filtres
		OclExpressionAS andExp = callExp.getBody();
		Stack filters = new Stack();// contient les filtres
		filters.push(andExp);
		while (!filters.isEmpty()) {
		OclExpressionAS exp = (OclExpressionAS) filters.pop();
				
	     if (exp instanceof OperationCallExpAS)
	     { 
				OperationCallExpAS callExp1 = (OperationCallExpAS) exp;
				PathNameExpAS pathExp = (PathNameExpAS) callExp1.getArguments().get(0);
				List pathName = pathExp.getPathName();
				String filter = makeString(pathName, ".");
				Contour cont  = Contour.getContour(filter);
				if (!in.contains(cont)) in.add(cont);
			}
				 else
				  if (exp instanceof NotExpAS){ 
					LogicalExpAS logExp  = (LogicalExpAS) exp;
					// A negation must wrap a single filter call directly.
					OperationCallExpAS callExp1 = (OperationCallExpAS) logExp.getLeftOperand();
					PathNameExpAS pathExp = (PathNameExpAS) callExp1.getArguments().get(0);
					List pathName = pathExp.getPathName();
					String filter = makeString(pathName, ".");
					Contour cont  = Contour.getContour(filter);
					if (!out.contains(cont)) out.add(cont);
				 	}else
					  if (exp instanceof LogicalExpAS){ 
						LogicalExpAS logExp = (LogicalExpAS) exp;
						filters.push(logExp.getLeftOperand());
						filters.push(logExp.getRightOperand());
					} 
									 		 			
				}; // while
				//Completer les zones et les map 
			if (in.size()!=0 )
			{
				// A variable with no positive filter gets no zone and no map entry.
				Zone zone = Zone.getZone(in, out);
				// When two variables describe the same zone, only the first is mapped to it.
				if (!zones.contains(zone))
				{
				   zones.add(zone);
				   varName2zone.put(var.getName(), zone);
				   zone2varName.put(zone, var.getName());
				 }
			}
}
    
     // The outside zone lies in no contour and is mapped under the name "setOut".
     Zone outer = Zone.getZone (new Vector(), new Vector(contours)); // -- la zone universelle
     if (!zones.contains(outer))
     {// only the first time 
             zones.add(outer);
             varName2zone.put("setOut", outer);
             zone2varName.put(outer, "setOut"); 
     }
      
	   return zones;   
}
// map definie variable/size
protected Map varName2size = new HashMap();

protected Vector computeShadedZones(OclExpressionAS letExp, Vector contours){
    Vector shadedZones =  new Vector();
    // The let's in part is a conjunction of size constraints shaped v->size() op n, where
    // selExp1's name is op and n is the integer literal.
    OclExpressionAS andExp = ((LetExpAS) letExp).getIn();
    Stack sizes = new Stack(); // contient les contraintes de taille
    sizes.push(andExp);
    while (!sizes.isEmpty()) {
    	OclExpressionAS exp = (OclExpressionAS) sizes.pop();
    	if (exp instanceof OperationCallExpAS)
    	{
    		OperationCallExpAS callExp1 = (OperationCallExpAS) exp;
    		DotSelectionExpAS selExp1 = (DotSelectionExpAS) callExp1.getSource();
    		IntegerLiteralExpAS intExp = (IntegerLiteralExpAS) callExp1.getArguments().get(0);
    		int size = intExp.getValue();
    		String operName = selExp1.getName();
    		// Recorded for every constraint, shaded or not; a later constraint on the same
    		// variable overwrites it. For a union the size goes under the leftmost variable.
    		varName2size.put (getVarName(exp), new Integer (size));
    		// only empty or bounded-above sets are shaded
    		if (operName.equals("=") || (operName.equals("<=")))
    		{   
    			OperationCallExpAS callExp2      = (OperationCallExpAS) selExp1.getSource();
    			ArrowSelectionExpAS selExp2      = (ArrowSelectionExpAS) callExp2.getSource();
    			OclExpressionAS source           = selExp2.getSource();
    			// Only a plain variable's zone is shaded; a bound on a union shades nothing.
    			if (source instanceof PathNameExpAS)
    			{
    				PathNameExpAS pathNameExp = (PathNameExpAS) source;
    				String varName = makeString(pathNameExp.getPathName(), ".");
    				Zone zone = (Zone) varName2zone.get (varName);
    				if (!shadedZones.contains(zone)) shadedZones.add(zone);
    			}
    		}// if bounded above
    		
    		
    	}
    	else
    		if (exp instanceof LogicalExpAS)
    		{ LogicalExpAS logExp = (LogicalExpAS) exp;
    		  sizes.push(logExp.getLeftOperand());
    		  sizes.push(logExp.getRightOperand());
    		}
    	
    } // while
    return shadedZones;
    
}   
// this only get var from operationcall
protected String getVarName(OclExpressionAS exp){
    
    while(true){
    	if(exp instanceof OperationCallExpAS)
    		exp = ((OperationCallExpAS) exp).getSource();
    	else if (exp instanceof DotSelectionExpAS) 
    		exp = ((DotSelectionExpAS) exp).getSource();
    	else if (exp instanceof ArrowSelectionExpAS) exp = ((ArrowSelectionExpAS) exp).getSource();
    	else break;
    }
    // The first path segment, or "" when the chain of sources does not end at a path name.
    if(exp instanceof PathNameExpAS) return (String) ((PathNameExpAS) exp).getPathName().get(0);
    return "";
}
// map definie zone/spiders
protected Map        zone2spiders = new HashMap();
private String oclFileName;

protected List makeSpiders(OclExpressionAS letExp, List zones){
    List spiders                  = new Vector();
    OclExpressionAS	andExp	  = ((LetExpAS) letExp).getIn();
    Stack 	   sizes = new Stack(); // contient les contraintes de taille
    sizes.push(andExp);
    while (!sizes.isEmpty())
    { // Parcours en profondeur    	    
    	OclExpressionAS exp = (OclExpressionAS) sizes.pop();
    	if (exp instanceof OperationCallExpAS)
    	{  
    		OperationCallExpAS callExp1 = (OperationCallExpAS) exp;
    		DotSelectionExpAS selExp1   = (DotSelectionExpAS) callExp1.getSource();
    		OperationCallExpAS callExp2 = (OperationCallExpAS) selExp1.getSource();
    		
    		ArrowSelectionExpAS selExp2 = (ArrowSelectionExpAS) callExp2.getSource();
    		OclExpressionAS source      = selExp2.getSource();
    		// Phase one: each size constraint over a union gives one spider whose habitat is the
    		// zones of all unioned variables, and zone2spiders records it on each of those zones.
    		if (source instanceof OperationCallExpAS)  // union of variables
    		{
                
    			List habitat = new Vector(computeZonesFromUnion(source)); //liste de zones
                         
    			Spider spider = new Spider(new Vector(habitat));
    			spiders.add(spider);
    			
    			for (int i = 0; i < habitat.size(); i++)// all zones
    			{  
    				Zone zone = (Zone) habitat.get(i);
    				Set set = (Set) zone2spiders.get(zone);// get all spiders over zone
    				if (set == null) set = Collections.newSetFromMap(new IdentityHashMap()); // equal spiders are counted apart
    				set.add(spider);// add a new Spider
    				zone2spiders.put(zone, set);// update map zone/spiders
    			}		
    		}
    	}
    	else
    		if (exp instanceof LogicalExpAS)
    		{
    			LogicalExpAS logExp = (LogicalExpAS) exp;
    			sizes.push(logExp.getLeftOperand());
    			sizes.push(logExp.getRightOperand());
    		}
    }//while
// get size of zones 

for (int i = 0; i < zones.size(); i++)
{
    
    Zone zone = (Zone) zones.get(i);  
    String varName = (String) zone2varName.get(zone);
    Integer size = (Integer) varName2size.get(varName);
    // Phase two: a zone with size n gets single-zone spiders until n spiders touch it. With n = 3
    // and one union spider already there, two are added. Zones with no recorded size get none.
    int noFeet = 0;
    if (size != null) noFeet = size.intValue();
    
    Set set = (Set) zone2spiders.get(zone);
    int noSpider = 0;
    if (set != null) noSpider = set.size();
    // add single-zone spiders up to the required count
    
    for (int j = noSpider; j < noFeet; j++)
    {
    	Vector habitat = new Vector();
    			habitat.add(zone);
    			Spider spider = new Spider ( habitat );
    			spiders.add(spider);
    }
}
    return spiders;
}

// collect the zones of the variables joined by union

protected Set computeZonesFromUnion(OclExpressionAS exp){
    Set zones = new LinkedHashSet();
    // For a->union(b)->union(c) the zones are collected as c, b, then a; the set drops repeats and
    // keeps that order.
    while (exp instanceof OperationCallExpAS){   
    	OperationCallExpAS call = (OperationCallExpAS) exp; // union  
    	List args = call.getArguments();
    	PathNameExpAS arg = (PathNameExpAS) args.get(0);
    	final String varName = (String) arg.getPathName().get(0);
    	final Zone zone = (Zone) varName2zone.get(varName);
    	zones.add(zone);
    	SelectionExpAS selExp = (SelectionExpAS) call.getSource();
    	exp = selExp.getSource(); 
    }
    // last variable
    
    PathNameExpAS arg = (PathNameExpAS) exp;
    String varName = (String) arg.getPathName().get(0);
    Zone zone = (Zone) varName2zone.get(varName);
    zones.add(zone);
    
    return zones;   
}
    
    // creer une chaine à partir d'une liste
    
    protected String makeString(List items, String sep){
        	// ["a","b"] with "." gives "a.b"; an empty list gives "".
        	String res = "";
        	for (int i = 0; i < items.size(); i++){   
        	if (i != 0) res += sep;
        	res += items.get(i);
    }
        	return res;
      }
      
      
      protected String getOclFileName() {
       	        return oclFileName;
      }
             
      protected void setOclFileName(String string) {
                   oclFileName = string;
      }
    // parser for OCL 2.0
      private OclParser parser = new OclParserImpl();
      
}
