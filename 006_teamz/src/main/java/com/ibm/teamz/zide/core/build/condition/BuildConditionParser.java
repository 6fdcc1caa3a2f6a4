/*
 * Parses an XML condition string with SAX into a tree of IAntCondition nodes. startElement looks
 * up each element's qualified name in a static map built once from the AntCondTask enum, then
 * creates its implementer by reflection with the current context; unknown names become
 * not-supported nodes. The first element becomes the root, and each later element is attached to
 * the node on top of the stack, which endElement pops. A counter skips the subtree of any element
 * whose node could not be built. parseCondition resets this per-instance state before each parse.
 */
package com.ibm.teamz.zide.core.build.condition;

import com.ibm.ftt.common.logging.LogUtil;
import com.ibm.teamz.internal.zide.core.build.condition.AntCondition;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IStatus;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BuildConditionParser extends DefaultHandler {
    
    /**
     * Nodes whose elements are still open; the top is the parent for the next element.
     */
    protected Stack<IAntCondition> fConditionsStack = new Stack<IAntCondition>();
    /**
     * Nesting depth inside a skipped element; zero means elements are being built normally.
     */
    protected int fIgnoreCount = 0;
    /**
     * Root of the tree from the most recent parse, or null if nothing was built.
     */
    public IAntCondition fCondition;
    /**
     * Passed to every implementer's constructor during the current parse.
     */
    protected IBuildConditionCtx fContext;
    
    /**
     * Parser used to parse the build definition property for the build
     * condition.
     * 
     * Call the parseCondition method to parse the string containing the
     * build condition
     */
    public BuildConditionParser()  {
        
        
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // External general and parameter entities are turned off, so entity references in the
            // condition text are not resolved from outside sources.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);//$NON-NLS-1$
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);//$NON-NLS-1$
            // If configuration fails, the error is only logged and fParser stays null.
            fParser = factory.newSAXParser();
        } catch (ParserConfigurationException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser: "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        } catch (SAXException e) {
            LogUtil.log(IStatus.ERROR,"BuildConditionParser: "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        }
        
        initAllowed();
    }
    
    
    
    /**
     * Returns null for null or empty input without parsing. A SAX or I/O error is logged and
     * whatever part of the tree was built is returned, so callers may get a partial tree.
     */
    public IAntCondition parseCondition(String ccc,IBuildConditionCtx context)  {
        
        try {
            this.fConditionsStack.clear();
            this.fIgnoreCount = 0;
            this.fCondition = null;
            fContext = context;
            if(ccc!=null &&!ccc.isEmpty())
                fParser.parse( new ByteArrayInputStream(ccc.getBytes()), this);
            
        } catch ( SAXException e ) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.parseCondition(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        } catch ( IOException e ) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.parseCondition(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        }
        return fCondition;
        
    }
    /**
     * Parser used to parse the build definition property for the build
     * condition.
     */
    private SAXParser fParser;
    @Override
    public void startElement(String uri, String localName,String key, Attributes atts) throws SAXException {
        

        
        try {

            // Each nested start inside a skipped element raises the count, so the matching ends
            // bring it back to zero.
            if(fIgnoreCount>0){
                fIgnoreCount++;
                return;
            }
            IAntCondition It = null;
            // Stays set if the node cannot be built, so the element and its children are skipped.
            fIgnoreCount = 1;
        	// The key is the qualified name, so a prefixed element must be written as its full
        	// name, for example "ac:isgreaterthan".
        	if(!knownConditions.containsKey(key)){
        		  It = AntCondition.NotSupportedConditon.class.newInstance();
        	}
        	else{
	        	 // The implementer class must have a public constructor taking IBuildConditionCtx;
	        	 // a reflection failure is logged and the element is skipped.
	        	 It = (knownConditions.get(key).getConditionImplementer()).getConstructor(IBuildConditionCtx.class).newInstance(fContext);
        	}
            for(int i =0;i<atts.getLength();i++){
                It.addAttribute(atts.getQName(i),atts.getValue(i));
            }
            // The first element built becomes the root.
            if(fCondition == null){
                fCondition = It;
            }
            else{
                fConditionsStack.peek().addChildNode(It);
            }
            
            fConditionsStack.push(It);
            // Cleared only after the node is in the tree; any exception above leaves it at one.
            fIgnoreCount = 0;
        } catch (IllegalAccessException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.startElement(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        } catch (InstantiationException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.startElement(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        } catch (IllegalArgumentException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.startElement(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
        } catch (SecurityException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.startElement(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
		} catch (InvocationTargetException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.startElement(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
		} catch (NoSuchMethodException e) {
            LogUtil.log(IStatus.ERROR, "BuildConditionParser.startElement(): "+e.getMessage(),"com.ibm.teamz.zide.core" ,e);//$NON-NLS-1$
		}
    }
    
    /**
     * For <and><bad/><isset/></and> where bad cannot be built, bad's start sets the count to one
     * and its end returns it to zero, so isset still attaches to and.
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Removes the node pushed by the matching startElement, unless that element was skipped.
        if(fIgnoreCount>0) fIgnoreCount--;
        else fConditionsStack.pop();
    }
      
      public static class ConditionNotSupportedException extends IllegalArgumentException{
		  private static final long serialVersionUID = 1L;
      };
      /**
       * Maps full names to tasks; volatile so a reader sees either null or the completed map.
       */
      protected static volatile Map<String, IAntCondition.AntCondTask> knownConditions;

      /**
       * Initialize the map of known conditions.
       */
      public static void initAllowed() {
          // Unsynchronized fast path once the map exists.
          if (knownConditions == null) {
              internalInitAllowed();
          }
      }
      private static synchronized void internalInitAllowed() {
          // Checked again under the lock so concurrent first callers build the map only once.
          if (knownConditions != null) { return; }
          Map<String, IAntCondition.AntCondTask> map = new HashMap<String, IAntCondition.AntCondTask>();
          for (IAntCondition.AntCondTask t : IAntCondition.AntCondTask.values()){
              map.put(t.getFullName(), t);
          }
          // Published only after it is filled, so no reader sees a partial map.
          knownConditions = map;
      }
      
      

}
