/*
 * Defines a tree of build conditions, modelled on Ant's conditional tasks, that can be evaluated
 * against a build context or translated into step return-code expressions. Each node answers
 * isRunnable and isTranslatable. runCondition uses those answers either to pass a node that will
 * be translated instead, or to evaluate the node's own test and then its children. And, Or, Xor
 * and Not combine the results of their child conditions, and they report runnable or translatable
 * only when every child that is a condition does. Leaf conditions read their attributes, resolve
 * property references through the shared context, and compare the values. The return-code
 * subclasses also cache their arguments so they can render text such as "(S.RC > 4)".
 */
package com.ibm.teamz.internal.zide.core.build.condition;

import com.ibm.teamz.zide.core.TeamzCoreTrace;
import com.ibm.teamz.zide.core.build.condition.BuildConditionParser;
import com.ibm.teamz.zide.core.build.condition.IAntCondition;
import com.ibm.teamz.zide.core.build.condition.IAntConditionElement;
import com.ibm.teamz.zide.core.build.condition.IBuildConditionCtx;
import com.ibm.teamz.zide.core.build.condition.IConditionRunner;
import com.ibm.teamz.zide.core.build.condition.IConditionTranslator;
import com.ibm.teamz.zide.core.proxy.TeamUtil;

import java.util.List;

/**
 * Base node that reports itself as neither runnable nor translatable, so a plain instance always
 * evaluates to false and translates to an empty string; subclasses override these answers and the
 * exec hooks.
 */
public abstract class AntCondition extends AntConditionElement implements IAntCondition, IConditionRunner, IConditionTranslator {
	
	private static final String EMPTY = "";
	/**
	 * Placed in front of the concatenated child translations by NotConditon.translateCondition.
	 */
	private static final String NOTSIGN = "\u00AC";
	private static final String ARG1 = "arg1";
	private static final String ARG2 = "arg2";
	private static final String PROPERTY = "property";
	private static final String VALUE = "value";
	/**
	 * Attribute names read by EqualsCondition and by the return-code conditions; an empty value
	 * takes the defaults chosen in execSelfCondition.
	 */
	private static final String CASESENSITIVEATTVALUE = "casesensitive";
	private static final String TRIMATTVALUE = "trim";
	private static final String MATCHEQUALSONBOTHEMPTY = "matchequalsonbothempty";
	/**
	 * Regex for a whole argument that is a step return-code reference such as "${STEP12_RC}"; it
	 * is matched after upper-casing, so "${step12_rc}" matches too.
	 */
	private static final String RUNTIMECONDITIONMATCH = "\\$\\{STEP[0-9]*_RC\\}"; 
	
	/**
	 * Context shared by the whole tree: property lookups, language definition, and the sink for
	 * this node's extra attributes.
	 */
	protected final IBuildConditionCtx fContext;

	public AntCondition(AntCondTask antCondTask, IBuildConditionCtx context) {
		this(antCondTask.getName(), antCondTask.getPrefix(), context);
	}
	
	/**
	 * When the inherited attribute map is non-empty, it is pushed into the context so that its
	 * entries become visible as additional properties.
	 */
	protected AntCondition(String name, String prefix, IBuildConditionCtx context) {
		super(name, prefix);
		fContext = context;
		if(fAttributes != null && !fAttributes.isEmpty())
			fContext.setAdditionalProperties(fAttributes);
	}

	@Override
	public IConditionRunner getConditionRunner() {
		return this;
	}

	@Override
	public boolean isRunnable() {
		return false;
	}

	@Override
	public boolean isTranslatable() {
		return false;
	}

	@Override
	public IConditionTranslator getConditionTranslator() {
		return this;
	}

	@Override
	public boolean runCondition() {
		return computeCondition();
	}

	/**
	 * Decision order: a node that is not runnable is false; a runnable node that is also
	 * translatable passes, because its test is expressed by translation instead; otherwise the
	 * node's own test runs first, and the children run only if it succeeds (short-circuit &&).
	 */
	private boolean computeCondition() {
		if(isRunnable()) {
			if(isTranslatable())
				// translatable conditions always pass here
				return true;
			else if(execSelfCondition() && execChildrenConditions())
				return true;
			else
				return false;
		} else
			return false;
	}
	
	/**
	 * Hook for a node's own test; defaults to true so that pure combinators depend only on their
	 * children.
	 */
	protected boolean execSelfCondition() {
		return true;
	}
	
	/**
	 * Hook for combining children; defaults to true so that leaf conditions depend only on
	 * execSelfCondition.
	 */
	protected boolean execChildrenConditions() {
		return true;
	}

	@Override
	public String translateCondition() {
		return EMPTY;
	}
	
	/*
	 * Condition that represents a conditional task that is not handled.
	 * Running or translating it throws a ConditionNotSupportedException.
	 */
	public static class NotSupportedConditon extends AntCondition {

		public NotSupportedConditon() {
			super(EMPTY, EMPTY, null);
		}
		
		public NotSupportedConditon(IBuildConditionCtx ctx){
			super(EMPTY, EMPTY, ctx);
		}
		
		/**
		 * Reporting runnable and translatable makes every parent accept this node and then call
		 * into it, so the exception below reaches whoever evaluates or translates the tree.
		 */
		@Override
		public boolean isRunnable() {
			return true;
		}

		@Override
		public boolean isTranslatable() {
			return true;
		}

		@Override
		public boolean runCondition() {
			throw new BuildConditionParser.ConditionNotSupportedException();
		}
		
		@Override
		protected boolean execSelfCondition() {
			throw new BuildConditionParser.ConditionNotSupportedException();
		}
		
		@Override
		public String translateCondition() {
			throw new BuildConditionParser.ConditionNotSupportedException();	
		}
	}
	
	/**
	 * Tests whether a property is set in the context, using the "property" attribute as the name
	 * or as a reference to a property that holds the name.
	 */
	public static class IsSetCondition extends AntCondition {

		public IsSetCondition(IBuildConditionCtx context) {
			super(AntCondTask.ISSET, context);
		}

		@Override
		public boolean isRunnable() {
			return true;
		}

		@Override
		protected boolean execSelfCondition() {
			String prop = getAttValue(PROPERTY);
			if(!prop.isEmpty()) {
				// For a reference, the referenced property's value becomes the name to test; for
				// example property="${p}" with p=q checks whether q is set.
				if(TeamUtil.containsVariable(prop))
					prop = fContext.getPropertyValue(TeamUtil.getPropertyName(prop));
				return this.fContext.isPropertySet(prop);
			}
			else {
				TeamzCoreTrace.trace(AntCondition.class, 1, "IsSetCondition.execSelfCondition(): the \"property\" attribute is empty");
				return false;
			}
		}
		
	}
	
	/**
	 * Negation node; it overrides runCondition directly, so computeCondition and its isRunnable
	 * gate are bypassed.
	 */
	public static class NotConditon extends AntCondition {
		public NotConditon(IBuildConditionCtx context) {
			super(AntCondTask.NOT, context);
		}
		
		@Override
		public boolean runCondition(){			
			List<IAntConditionElement> children = getChildrenNodes();
			for(IAntConditionElement antConditionElement : children) {
				// Only direct children are checked: a translatable return-code child makes the
				// whole Not pass at run time, because the test is carried by translateCondition
				// instead.
				if(antConditionElement instanceof AbstractStepReturnCodeCondition ) {
					if( ((AbstractStepReturnCodeCondition) antConditionElement).isTranslatable())
						// translatable children always pass here
						return true;
				}
			}
			return !execChildrenConditions();
		}
		
		@Override
		public boolean isRunnable() {
			// Runnable only when every child that is a condition is runnable; with no such
			// children the answer is true.
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isRunnable())
						return false;
				}
			}
			return true;
		}
		
		@Override
		public boolean isTranslatable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isTranslatable())
						return false;
				}
			}
			return true;
		}

		@Override
		protected boolean execChildrenConditions() {
			// result begins true and each runnable child overwrites it, so with one child it
			// equals that child's outcome. With no runnable child it stays true, and runCondition
			// then returns false.
			List<IAntConditionElement> children = getChildrenNodes();
			boolean result = true;
			for(IAntConditionElement antConditionElement : children){
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(antCondition.isRunnable())
						result = antCondition.getConditionRunner().runCondition();
					else
						TeamzCoreTrace.trace(AntCondition.class, 1, "NotConditon.execChildrenConditions(): the children task cannot be resolved");
				}
			}
			return result;
		}

		@Override
		public String translateCondition() {
			return NOTSIGN + translateChildrenConditions();
		}
		
		/**
		 * Concatenates the translations of translatable children in list order; children that are
		 * not translatable add nothing and are only traced.
		 */
		protected String translateChildrenConditions(){
			List<IAntConditionElement> children = getChildrenNodes();
			String result = EMPTY;
			for(IAntConditionElement antConditionElement : children){
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(antCondition.isTranslatable())
						result += antCondition.getConditionTranslator().translateCondition();
					else
						TeamzCoreTrace.trace(AntCondition.class, 1, "NotConditon.translateChildrenConditions(): the children task cannot be resolved");
				}			
			}
			return result;
		}
		
	}

	/**
	 * Conjunction: isRunnable and isTranslatable require every condition child to qualify, and
	 * evaluation stops at the first false child.
	 */
	public static class AndConditon extends AntCondition {
		public AndConditon(IBuildConditionCtx context) {
			super(AntCondTask.AND, context);
		}

		@Override
		public boolean isRunnable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isRunnable())
						return false;
				}
			}			
			return true;
		}
	
		@Override
		public boolean isTranslatable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isTranslatable())
						return false;
				}
			}
			return true;
		}
		
		@Override
		protected boolean execChildrenConditions() {
			// Runnable children are evaluated in order and the first false result returns
			// immediately; non-runnable children are skipped with a trace. No children, or only
			// skipped ones, yield true.
			List<IAntConditionElement> children = getChildrenNodes();
			for(IAntConditionElement antConditionElement : children){
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(antCondition.isRunnable()) {
						if(!antCondition.getConditionRunner().runCondition()){
							return false;
						}						
					} else
						TeamzCoreTrace.trace(AntCondition.class, 1, "AndConditon.execChildrenConditions(): the children task cannot be resolved");
				}
			}
			return true;
		}
	}
	
	/**
	 * Disjunction: qualifies like AndConditon, and evaluation stops at the first true child.
	 */
	public static class OrConditon extends AntCondition {
		public OrConditon(IBuildConditionCtx context) {
			super(AntCondTask.OR, context);
		}

		@Override
		public boolean isRunnable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isRunnable())
						return false;
				}				
			}
			return true;
		}

		@Override
		public boolean isTranslatable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isTranslatable())
						return false;
				}				
			}
			return true;
		}
		
		@Override
		protected boolean execChildrenConditions() {
			// Returns true at the first runnable child that evaluates true; if none does,
			// including when there are no children, the result is false.
			List<IAntConditionElement> children = getChildrenNodes();
			for(IAntConditionElement antConditionElement : children){
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(antCondition.isRunnable()) {
						if(antCondition.getConditionRunner().runCondition()){
							return true;
						}	else
							TeamzCoreTrace.trace(AntCondition.class, 1, "OrConditon.execChildrenConditions(): the children task cannot be resolved");
					}										
				}
			}
			return false;
		}
	}
	
	/**
	 * Exclusive-or over all runnable children, with no short-circuit, so every runnable child is
	 * evaluated.
	 */
	public static class XorConditon extends AntCondition {
		public XorConditon(IBuildConditionCtx context) {
			super(AntCondTask.XOR, context);
		}

		@Override
		public boolean isRunnable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isRunnable())
						return false;
				}				
			}
			return true;
		}

		@Override
		public boolean isTranslatable() {
			List<IAntConditionElement> children = getChildrenNodes(); 
			for(IAntConditionElement antConditionElement : children) {
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(!antCondition.isTranslatable())
						return false;
				}				
			}
			return true;
		}
		
		@Override
		protected boolean execChildrenConditions() {
			List<IAntConditionElement> children = getChildrenNodes();
			// null marks that no runnable child has been seen yet; the first result seeds it and
			// later ones are XORed in. Example: true, false, true gives true^false=true, then
			// true^true=false.
			Boolean result = null;
			for(IAntConditionElement antConditionElement : children){
				if(antConditionElement instanceof IAntCondition) {
					IAntCondition antCondition = (IAntCondition) antConditionElement;
					if(antCondition.isRunnable()) {
						if(result == null)
							result = antCondition.getConditionRunner().runCondition();
						else
							result = result ^ antCondition.getConditionRunner().runCondition();
					} else
						TeamzCoreTrace.trace(AntCondition.class, 1, "XorConditon.execChildrenConditions(): the children task cannot be resolved");
				}
			}
			// No runnable children leaves null, which is mapped to false.
			result = result == null ? false : result;
			return result;
		}
	}
	
	/**
	 * String equality between the "arg1" and "arg2" attributes, resolving property references,
	 * with options for case sensitivity, trimming and treatment of two empty values.
	 */
	public static class EqualsCondition extends AbstractStepReturnCodeCondition {
		
		public EqualsCondition(IBuildConditionCtx context) {
			super(AntCondTask.EQUALS, context);
		}

		@Override
		public boolean isRunnable() {
			return true;
		}
		
		@Override
		protected boolean execSelfCondition() {
			boolean isTracing = TeamzCoreTrace.isTracing();
			
			// step-01 - get the necessary values
			String caseSens = getAttValue(CASESENSITIVEATTVALUE);
			// An absent casesensitive attribute means case-sensitive; any present value other than
			// "true" (case-insensitive, per Boolean.parseBoolean) turns it off.
			boolean caseSensBool = caseSens.isEmpty() ? true : Boolean.parseBoolean(caseSens);
			if(isTracing)
				TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): case-sensitive is \"%1$b\"", caseSensBool);
			
			// Trimming happens only for "true"; absent or any other value leaves the arguments as
			// written.
			boolean trim = Boolean.parseBoolean(getAttValue(TRIMATTVALUE));
			if(isTracing)
				TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): trim is \"%1$b\"", trim);
			
			String matchEqualsOnBothEmptyString = getAttValue(MATCHEQUALSONBOTHEMPTY);
			// An absent matchequalsonbothempty attribute means two empty arguments count as equal.
			boolean matchEqualsOnBothEmpty = matchEqualsOnBothEmptyString.isEmpty() ? true : Boolean.parseBoolean(matchEqualsOnBothEmptyString);
			if(isTracing)
				TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"match if both empty is \"%1$b\"", matchEqualsOnBothEmpty);
			
			String arg1Value = trim ? getAttValue(ARG1).trim() : getAttValue(ARG1);
			if(isTracing)
				TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg1\" is \"%1$s\"", arg1Value);
			
			String arg2Value = trim ? getAttValue(ARG2).trim() : getAttValue(ARG2);
			if(isTracing)
				TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg2\" is \"%1$s\"", arg2Value);
			
			// step-02 - replace eventual variables
			if(!arg1Value.isEmpty() && !arg2Value.isEmpty()){
				// step-02.a : runtime capture condition
				if(arg1Value.toUpperCase().matches(RUNTIMECONDITIONMATCH) || arg2Value.toUpperCase().matches(RUNTIMECONDITIONMATCH)){
					// A return-code reference on either side cannot be known before the step runs,
					// so the check passes here and is left to translation.
					if(isTracing)
						TeamzCoreTrace.trace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): found runtime condition match, returning true");
					return true;
				}
				// step-02.b : "arg1" variable reference
				if(TeamUtil.containsVariable(arg1Value)) {
					if(isTracing)
						TeamzCoreTrace.trace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg1\" contains a variable");
						
					// Only a single property name is taken from the argument, and the whole
					// argument is replaced by that property's value in the context.
					String arg1PropertyName = TeamUtil.getPropertyName(arg1Value);
					if(isTracing)
						TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg1\" is property \"%1$s\"", arg1PropertyName);
					
					arg1Value = fContext.getPropertyValue(arg1PropertyName);
					if(isTracing)
						TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg1\" has value \"%1$s\"", arg1Value);
				}				
				// step-02.c : "arg2" variable reference
				if(TeamUtil.containsVariable(arg2Value)) {
					if(isTracing)
						TeamzCoreTrace.trace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg2\" contains a variable");
					
					String arg2PropertyName = TeamUtil.getPropertyName(arg2Value);
					if(isTracing)
						TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg2\" is property \"%1$s\"", arg2PropertyName);
					
					arg2Value = fContext.getPropertyValue(arg2PropertyName);
					if(isTracing)
						TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): \"arg2\" has value \"%1$s\"", arg2Value);
				}
			}
			
			// step-03 : empty cases
			if(arg1Value.isEmpty() && arg2Value.isEmpty()) {
				// Reached both when the attributes were empty and when both references resolved to
				// empty values; the option above decides the result.
				if(isTracing)
					TeamzCoreTrace.trace(AntCondition.class, 1, "EqualsCondition.execSelfCondition(): \"arg1\" and \"arg2\" are empty, technically equal");
				return matchEqualsOnBothEmpty;				
			} else if(!arg2Value.isEmpty() && isTracing)
					TeamzCoreTrace.trace(AntCondition.class, 1, "EqualsCondition.execSelfCondition(): \"arg1\" is empty");
			else if(!arg1Value.isEmpty() && isTracing)
				TeamzCoreTrace.trace(AntCondition.class, 1, "EqualsCondition.execSelfCondition(): \"arg2\" is empty");
			
			// Example: arg1="${a}" with a="X", arg2="x" and casesensitive="false" resolves arg1 to
			// "X", and equalsIgnoreCase returns true.
			boolean returnValue =  false;
			// step-04 : comparing the final values
			if(!caseSensBool) returnValue = arg1Value.equalsIgnoreCase(arg2Value);
			else returnValue = arg1Value.equals(arg2Value);
			if(isTracing)
				TeamzCoreTrace.formattedTrace(AntCondition.class, 3, "EqualsCondition.execSelfCondition(): return \"%1$s\"", returnValue);			
			return returnValue;
		}
		
		@Override
		public final String translateCondition() {
			// Equality is symmetric, so the operator is the same whichever argument holds the
			// number.
			return super.internalTranslateCondition("Equals", "=", "=");
		}
	}
	
	/**
	 * True only when the "value" attribute, or the property it references, trims to "true"
	 * ignoring case; a missing, empty or unresolved value gives false.
	 */
	public static class IsTrueCondition extends AntCondition {
		
		public IsTrueCondition(IBuildConditionCtx context) {
			super(AntCondTask.ISTRUE, context);
		}

		@Override
		public boolean isRunnable() {
			return true;
		}
		
		@Override
		protected boolean execSelfCondition() {
			String attribute = fAttributes.get(VALUE);
			if(attribute != null && !attribute.isEmpty()) {
				if(!TeamUtil.containsVariable(attribute)){
					TeamzCoreTrace.trace(AntCondition.class, 1, "IsTrueCondition.execSelfCondition(): \"value\" is not set to a property reference. Checking whether is true for condition");
					// Boolean.valueOf accepts only "true" (any case), so "yes" or "1" give false.
					return Boolean.valueOf(attribute.trim());
				}
				else {
					String value = fContext.getPropertyValue(TeamUtil.getPropertyName(attribute));
					if(value != null && !value.isEmpty())
						return Boolean.valueOf(value.trim());
					else 
						TeamzCoreTrace.trace(AntCondition.class, 1, "IsTrueCondition.execSelfCondition(): problem resolving attribute property value");
				}
			}
			else 
				TeamzCoreTrace.trace(AntCondition.class, 1, "IsTrueCondition.execSelfCondition(): \"value\" attribute is empty");
			return false;
		}
	}
	
	/**
	 * True only when the "value" attribute, or the property it references, is non-empty and not
	 * "true"; a missing, empty or unresolved value gives false, just as in IsTrueCondition.
	 */
	public static class IsFalseCondition extends AntCondition {
		
		public IsFalseCondition(IBuildConditionCtx context) {
			super(AntCondTask.ISFALSE, context);
		}

		@Override
		public boolean isRunnable() {
			return true;
		}
		
		@Override
		protected boolean execSelfCondition() {
			String attribute = fAttributes.get(VALUE);
			if(attribute != null && !attribute.isEmpty()) {
				if(!TeamUtil.containsVariable(attribute)) {
					TeamzCoreTrace.trace(AntCondition.class, 1, "IsFalseCondition.execSelfCondition(): \"value\" is not set to a property reference for attribute \"" + attribute + "\"" + ". Checking whether is false for condition");
					// Any non-empty text other than "true" counts as false, so value="no" makes
					// this condition true.
					return !Boolean.valueOf(attribute.trim());
				}
				else {
					String value = fContext.getPropertyValue(TeamUtil.getPropertyName(attribute));
					if(value != null && !value.isEmpty())
						return !Boolean.valueOf(value.trim());
					else 
						TeamzCoreTrace.trace(AntCondition.class, 1, "IsFalseCondition.execSelfCondition(): problem resolving attribute \"" + attribute + "\" property value \"" + attribute + "\"");
				}
			}
			else 
				TeamzCoreTrace.trace(AntCondition.class, 1, "IsFalseCondition.execSelfCondition(): \"value\" attribute is empty");
			return false;
		}
	}
	
	/**
	 * Compares a step's return code with a literal count; it is always runnable and is
	 * translatable only when exactly one argument refers to a step.
	 */
	public static abstract class AbstractStepReturnCodeCondition extends AntCondition {
		
		/* local cache */
		protected String fArg1Value;
		/**
		 * Step numbers for arg1 and arg2 as computed by isTranslatable; -1 means the argument
		 * refers to no step.
		 */
		protected int fStepNumArg1;
		protected String fArg2Value;
		protected int fStepNumArg2;
		
		public AbstractStepReturnCodeCondition(AntCondTask antCondTask, IBuildConditionCtx context) {
			super(antCondTask, context);
		}

		/**
		 * Loads both arguments, trimming them only when trim is "true"; the cached values are
		 * reused until a field is null.
		 */
		protected void loadValues(){
			boolean trim = Boolean.parseBoolean(getAttValue(TRIMATTVALUE));			
			fArg1Value = trim ? getAttValue(ARG1).trim() : getAttValue(ARG1);
			fArg2Value = trim ? getAttValue(ARG2).trim() : getAttValue(ARG2);
		}
		
		@Override
		public boolean isRunnable() {
			return true;
		}
		
		@Override
		public boolean isTranslatable() {
			// The argument values are loaded once, but the step numbers are recomputed on every
			// call.
			if(fArg1Value == null || fArg2Value == null)
				loadValues();
			
			int stepNum_;			
			// An explicit return-code reference takes priority; if there is none, the argument is
			// looked up as a step name in the context's language definition.
			stepNum_ = TeamUtil.getMaxRcStepReference(fArg1Value) > -1 ? TeamUtil.getMaxRcStepReference(fArg1Value) : TeamUtil.getStepNumFromName(fArg1Value, fContext.getLanguageDefinition(), true);
			fStepNumArg1 = Integer.valueOf(stepNum_);
			
			stepNum_ = TeamUtil.getMaxRcStepReference(fArg2Value) > -1 ? TeamUtil.getMaxRcStepReference(fArg2Value) : TeamUtil.getStepNumFromName(fArg2Value, fContext.getLanguageDefinition(), true);
			fStepNumArg2 = Integer.valueOf(stepNum_);
			
			// translatable only when exactly one argument refers to a step
			if( (fStepNumArg1 > -1 || fStepNumArg2 > -1)
					&&!(fStepNumArg1 > -1 && fStepNumArg2 > -1) )
				return true;
			// Reached when neither argument or both arguments refer to a step; for example step
			// numbers 2 and -1 translate, 2 and 3 do not.
			return false;
		}
		
		/*
		 * parent method only translates into:
		 *	(Step_1.RC operator count)
		 *
		 * and not any more complicated condition:
		 *	((Step_1.RC operator count1) and (Step_2.RC operator count2))
		 */
		@Override
		public abstract String translateCondition();
		
		/**
		 * Non-null cached values mean the step numbers are taken as already computed by an earlier
		 * isTranslatable call; otherwise values are loaded and isTranslatable runs here to fill
		 * them.
		 */
		protected String internalTranslateCondition(String operationName, String operator, String inverseOperator) {
			boolean isChecked = true;
			if(fArg1Value == null || fArg2Value == null) {
				loadValues();
				isChecked = false;
			}
			
			if(isChecked || isTranslatable()) {
				
				int count = -1;
				String translatedOperator = EMPTY; 
				int stepNum = -1;
				String stepName = EMPTY;
				
				// checking case 1 (value is arg2)
				try {
					// Case 1: arg2 is the literal count and arg1 names the step, so the operator
					// is used as is, for example step S with arg2="4" under ">" gives "(S.RC >
					// 4)".
					count = Integer.parseInt(fArg2Value);
					translatedOperator = operator;
					stepNum = fStepNumArg1;
					stepName = TeamUtil.getStepNameFromNum(stepNum, fContext.getLanguageDefinition());
				} catch(NumberFormatException nfe){}
				
				// value not arg2 - try arg1
				if(translatedOperator.equals(EMPTY)){
					// Case 2, tried only when arg2 was not numeric: arg1 is the count, so the
					// inverse operator keeps the meaning. For example arg1="4" greater than step S
					// becomes "(S.RC < 4)".
					try {
						count = Integer.parseInt(fArg1Value);
						translatedOperator = inverseOperator; 
						stepNum = fStepNumArg2;
						stepName = TeamUtil.getStepNameFromNum(stepNum, fContext.getLanguageDefinition());
					} catch(NumberFormatException nfe){}
				}
				
				// A parsed count of -1 is indistinguishable from "not parsed" here, so that
				// literal produces no translation.
				if(count != -1 && !translatedOperator.equals(EMPTY) && stepNum != -1)
					return "(" + stepName + ".RC " + translatedOperator + " " + count + ")";
				else
					TeamzCoreTrace.trace(AntCondition.class, 1, "AbstractStepReturnCodeConditon.internalTranslateCondition(): unable to parse condition " + fArg1Value + " " + operationName + " " + fArg2Value);
			}
			// Untranslatable or unparsable conditions yield the empty string, not an exception.
			return EMPTY;
		}
	}
	
	public static class IsGreaterThanConditon extends AbstractStepReturnCodeCondition {
		
		public IsGreaterThanConditon(IBuildConditionCtx context) {
			super(AntCondTask.ISGREATERTHAN, context);
		}
		
		@Override
		public final String translateCondition() {
			// ">" applies when the count is arg2; "<" applies when the count is arg1, since count
			// > RC means RC < count.
			return super.internalTranslateCondition("IsGreaterThan", ">", "<");
		}
	}

	public static class IsLessThanConditon extends AbstractStepReturnCodeCondition {
		
		public IsLessThanConditon(IBuildConditionCtx context) {
			super(AntCondTask.ISLESSTHAN, context);
		}
		
		@Override
		public final String translateCondition() {
			// Mirror of IsGreaterThanConditon: "<" when the count is arg2 and ">" when the count
			// is arg1.
			return super.internalTranslateCondition("IsLessThan", "<", ">");
		}
	}

}
