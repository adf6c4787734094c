package rwd.ocl.constraintdiagram;

/**
 * Tree held as a bracketed string such as "(a(b)(c))". Every edit re-lexes the whole string, drops
 * whitespace and rebuilds it token by token.
 */
public class ReadingTreeString
{	
	String myString;
	/**
	 * Shared with skipForest, which leaves here the first token after the forest it copied.
	 */
	Token t;
	
		//construit une chaine s
	public ReadingTreeString(String s)   
	{
		myString = s;
	}

	/**
	 * @return le libellé de la dernière étiquette
	 *         trouvée dans la chaîne de caractères
	 */
	 public String lastNode()  
	{
	   // Returns "" when the string holds no identifier; for "(a(b)(c))" it is "c".
	   String result = "";	      
	   Lexer l = new StringLexer(myString);
	   while(true)
	   {
	      t = l.nextToken();
	      if(t.code == Token.END)
	      {
		 return result;	           
	      }  
	      else if(t.code == Token.ID)
	      {
		result = t.info;
	     }
	   }
	}	 
	/**
	 * @return la chaîne de caractères qui représente l'arbre
	 */
     public String toString()   
	{	
		return myString;
	}	 
	/**
	 * Ajout d'un sous-arbre de label y après les fils du
	 * noeud de label x. Si x est vide, le sous-arbre est
	 * ajouté après la première forêt de la chaîne.
	 */

  	public void addNode(String x,String y){
  		 String result="";
 	     Lexer l = new StringLexer(myString);
 	     if (x.equals("")){
 	    	result=skipForest(l,result);
 	   	
 	 	    result = result + "(" + y+")";
 	 		// t is the token that stopped skipForest; it is copied back unless it marks the end.
 	 		if(t.code != Token.END){        	    		     		  
 	 	   	     result = result + t.info;
 	 	 	}
 	 		
 	 		myString = result;
 	 	 return ;
 	     
 	 	}
 	       while (true){
 	   
 	    // After END, StringLexer keeps returning END, so an exhausted lexer ends this loop on the
 	    // next pass.
 	    t =l.nextToken();
 	    
 	    if(t.code == Token.END)
 	    		{
 	    		    myString = result;
 	    			return;
 	    		}
 	    else if (t.code == Token.ID){ 
 	    	
 	    	if(t.info.equals(x))
 	 	    	    {
 	 	    	    	
 	 	    	    	// Example: addNode("a","c") on "(a(b))" gives "(a(b)(c))": the sons "(b)"
 	 	    	    	// are copied, then "(c)", then the closing ")" left in t.
 	 	    	    	result = result + t.info;  	         	    	    
 		     	    	result=skipForest(l,result);
 	 		 	    	result = result + "(" + y + ")";
 		         	   	
 		    	        if(t.code != Token.END){            		    
 	        		   
 		     	 	    	result = result + t.info;
 		    	        }
 	 	    	    } 	    	  
 	 	    else {result = result + t.info;}
 	 	    
	    }
 	    
 	    else {result = result + t.info;}
	   
 	        
	}      
 	      		
	
	}
	 /**
	 * Remplace le label x par la valeur y.
	 */
	 public void modifyNode(String x, String y)
	{
	   String result = "";	      
	   Lexer l = new StringLexer(myString);
	   while(true)
	   {
	      t = l.nextToken();
	  
	      if(t.code == Token.END)
	      {
		
		myString = result;
		
		return;
		
	      }
	  
	      else if(t.code == Token.ID)
	      {
		
	 	 // Every occurrence of x is replaced, not just the first.
	 	 if(t.info.equals(x))
		 { 	    	    
    	    result = result + y ;
		 }
		 
 	    else {result  += t.info;}
	    }
	    
	    else {result  += t.info;}
	   
	   
	   }
	   
	}

   /**
    * Supprime le noeud de label x ; ses fils prennent sa place.
    */

     public void deleteNode(String x)	{
   	  
       String result ="";
       Lexer l = new StringLexer  (myString);
      
   	   
       while(true)
      {
          
 
          t = l.nextToken();
       
          if (t.code==Token.END)
          {
              myString = result;
              
              return;
          }
		
          else if(t.code == Token.LP )
          { 	 
              
              t =l.nextToken();   
              // "((" opens a bracketed forest, as ReadingTree.toString(List) writes one: its
              // brackets are copied and the label is looked for after them.
              while (t.code == Token.LP) { result += "("; t = l.nextToken(); }
           
              // A leaf is dropped with its brackets: deleting b in "(a(b)(c))" gives "(a(c))",
              // since skipForest consumes the closing ")".
              if((t.code==Token.ID) && t.info.equals(x))
              { 
                
                  result=skipForest(l,result);
                  continue;
              }
           
              
              else {  result +="(" + t.info;
                  
              continue;}
          }
          
          else { result += t.info;}	
	 }
	}

public void update(String oldlab, String newlab)
{
    // Empty old label means insert after the last label, empty new label means delete, both empty
    // does nothing.
    if (oldlab.equals("")) 
    {
        if (newlab.equals("")) return;
        else { addNode(lastNode(), newlab); }
    }
    else if (newlab.equals("")) 
        deleteNode(oldlab);
    else 
      modifyNode(oldlab, newlab);
}
     
	 /**
	 * Parcourt la forêt qui suit jusqu'à sa fin, en recopiant
	 * les parenthèses imbriquées et leur contenu dans r.
	 * Le premier élément hors de la forêt reste dans t.
	 */
   private String skipForest(Lexer l, String r)
   {
       String result = r;
       // Depth of parentheses opened inside the forest. A ")" or any other token at depth 0 ends
       // the forest and is left in t without being copied.
       int nest = 0;
       while (true)
       {
        	
       	t = l.nextToken();
		
 	    if(t.code == Token.END)
 	    {
            return result;
 	    }
             
 	    else if(t.code == Token.LP)
 	    {
 		nest += 1;
                 result += t.info;
 	    }
                        
 	    else if(t.code == Token.RP )
 	    {
                 if(nest == 0) 
                       {return result;
                       }
                 nest -= 1;
                 result += t.info;
 	    }
                 
 	    else if(nest != 0) result += t.info;
 	    else {return result;}
       }
 	}
}
