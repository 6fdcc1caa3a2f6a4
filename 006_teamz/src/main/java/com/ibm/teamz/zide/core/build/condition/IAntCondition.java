package com.ibm.teamz.zide.core.build.condition;

import com.ibm.teamz.internal.zide.core.build.condition.AntCondition;

/**
 * A parsed condition element that can also supply a runner to evaluate it or a translator to
 * render it.
 */
public interface IAntCondition extends IAntConditionElement {
    /**
     * Maps each condition element name, with its optional prefix, to the class the parser creates
     * for it. Entries mapped to AntCondition.NotSupportedConditon are recognised names, but they
     * get the same class the parser uses for unknown names.
     */
    public enum AntCondTask {
        /**
         * A &lt;not>condition can wrap only a single child condition
         */
        NOT(              "not","",AntCondition.NotConditon.class),

        /**
         * A list of conditions, all of which must pass.
         */
        AND(              "and",AntCondition.AndConditon.class),

        /**
         * A list of conditions, at least one of which must pass.
         */
        OR(               "or",AntCondition.OrConditon.class),
        
        /**
         * Two conditions, one of which must pass.
         */
        XOR(              "xor",AntCondition.XorConditon.class),

        /**
         * Check if a resource exists or not.
         */
        AVAILABLE(        "available",AntCondition.NotSupportedConditon.class),

        /**
         * Check if a file or set of files is newer than another file or set of files.
         */
        UPTODATE(         "uptodate",AntCondition.NotSupportedConditon.class),

        /**
         * Determine whether the OS conforms to some O/S family, name, version or architecture.
         */
        OS(               "os",AntCondition.NotSupportedConditon.class),

        /**
         * Test whether two strings are equal.
         */
        EQUALS(           "equals",AntCondition.EqualsCondition.class),

        /**
         * Determine whether a property is set.
         */
        ISSET(            "isset",AntCondition.IsSetCondition.class),

        /**
         * Test that a URL responds.
         */
        HTTP(             "http",AntCondition.NotSupportedConditon.class),

        /**
         * Test whether a host is listening on a particular port.
         */
        SOCKET(           "socket",AntCondition.NotSupportedConditon.class),

        /**
         * Compare two sets of files.
         */
        FILESMATCH(       "filesmatch",AntCondition.NotSupportedConditon.class),

        /**
         * Test whether one string contains another.
         */
        CONTAINS(         "contains",AntCondition.NotSupportedConditon.class),

        /**
         * Test whether a value is true.
         */
        ISTRUE(           "istrue",AntCondition.IsTrueCondition.class),
        
        /**
         * Test whether a value is false.
         */
        ISFALSE(          "isfalse",AntCondition.IsFalseCondition.class),

        /**
         * Check if a reference exists or not.
         */
        ISREFERENCE(      "isreference",AntCondition.NotSupportedConditon.class),

        /**
         * Check if a file exists within a ZIP file and it is signed.
         */
        ISSIGNED(         "issigned",AntCondition.NotSupportedConditon.class),

        /**
         * Test whether a file passes a nested selector.
         */
        ISFILESELECTED(   "isfileselected",AntCondition.NotSupportedConditon.class),

        /**
         * Checks whether a reference to an object with the specified type exists.
         */
        TYPEFOUND(        "typefound",AntCondition.NotSupportedConditon.class),

        /**
         * Allows to run arbitrary script code as conditions.
         */
        SCRIPTCONDITION(  "scriptcondition",AntCondition.NotSupportedConditon.class),

        /**
         * Checks if the XML parser supports a given feature or property.
         */
        PARSERSUPPORTS(   "parsersupports",AntCondition.NotSupportedConditon.class),

        /**
         * Checks if a given host is reachable.
         */
        ISREACHABLE(      "isreachable",AntCondition.NotSupportedConditon.class),

        /**
         * A condition that does a string-length comparison between values or contents of resources.
         */
        LENGTH(           "length",AntCondition.NotSupportedConditon.class),
        
        /**
         * Test whether a return code signals failure.
         */
        ISFAILURE(        "isfailure",AntCondition.NotSupportedConditon.class),

        /**
         * Condition that tests the size of one or more nested resource collections.
         */
        RESOURCECOUNT(    "resourcecount",AntCondition.NotSupportedConditon.class),

        /**
         * Determine if corresponding resource in two ResourceCollections are of the same content.
         */
        RESOURCESMATCH(   "resourcesmatch",AntCondition.NotSupportedConditon.class),

        /**
         * Determine if a resource in a resource collection contains a particular string.
         */
        RESOURCECONTAINS( "resourcecontains",AntCondition.NotSupportedConditon.class),

        /**
         * Determines whether a class can be loaded or an object has a specified method.
         */
        HASMETHOD(        "hasmethod",AntCondition.NotSupportedConditon.class),

        /**
         * Determine if a string matches a regular expression pattern.
         */
        MATCHES(          "matches",AntCondition.NotSupportedConditon.class),
        
        /**
         * Tests an AntVersion instance.
         */
        ANTVERSION(       "antversion",AntCondition.NotSupportedConditon.class),

        /**
         * Tests availability of free space.
         */
        HASFREESPACE(     "hasfreespace",AntCondition.NotSupportedConditon.class),

        /**
         * Determine the last modified time of a file compared to a given string.
         */
        ISLASTMODIFIED(   "islastmodified",AntCondition.NotSupportedConditon.class),
        
        /**
         * Checks whether a file or directory exists.
         */
        RESOURCEEXISTS(   "resourceexists",AntCondition.NotSupportedConditon.class),
        
        /**
         * Entries with the "ac" prefix are matched only as "ac:name", e.g. "ac:ispropertytrue".
         * The bare name does not match and is treated as unknown.
         */
        ISPROPERTYTRUE(   "ispropertytrue", "ac",AntCondition.NotSupportedConditon.class),
        
        ISPROPERTYFALSE(  "ispropertyfalse", "ac",AntCondition.NotSupportedConditon.class),
        
        STARTSWITH(       "startswith", "ac",AntCondition.NotSupportedConditon.class),
        
        ENDSWITH(         "endswith", "ac",AntCondition.NotSupportedConditon.class),
        
        /**
         * Of the prefixed entries, only this one and ISLESSTHAN have their own implementing class.
         */
        ISGREATERTHAN(    "isgreaterthan", "ac",AntCondition.IsGreaterThanConditon.class),
        
        ISLESSTHAN(       "islessthan", "ac",AntCondition.IsLessThanConditon.class),
        ;

        private String name;
        private String prefix;
        private Class<? extends IAntCondition> condition;
        
        /**
         * These shorter constructors fill the missing prefix with "" and the missing implementer
         * with null. The parser calls getConstructor on the implementer, so every constant it can
         * meet needs a non-null class.
         */
        private AntCondTask(String name){
      	  this( name, "");
        }
        
        private AntCondTask(String name, String prefix){
      	  this(name, prefix, null);
        }
        
        private AntCondTask(String name, Class<? extends IAntCondition> condition){
      	  this( name, "", condition);
        }
        
        private AntCondTask(String name, String prefix, Class<? extends IAntCondition> condition){
            this.name = name;
            this.prefix = prefix;
            this.condition = condition;
        }
        
        public String getName(){return name;}
        
        /**
         * A null prefix and an empty prefix both come back as "".
         */
        public String getPrefix(){
            if(prefix == null ||prefix.isEmpty()) return "";
            else 
          	  return prefix;
        }
        		
        /**
         * For example, NOT gives "not" and ISLESSTHAN gives "ac:islessthan". These strings are the
         * keys the parser looks up.
         */
        public String getFullName(){
            if(prefix == null ||prefix.isEmpty()) return name;
            else return prefix+":"+name;
        }
        
        /**
         * The parser creates this class with its (IBuildConditionCtx) constructor, so a class set
         * here must provide one.
         */
        public Class<? extends IAntCondition> getConditionImplementer(){
      	  return condition;
        }
    }



	/**
	 * Returns the object whose runCondition evaluates this condition to a boolean.
	 */
	IConditionRunner getConditionRunner();



	boolean isRunnable();



	boolean isTranslatable();



	/**
	 * Returns the object whose translateCondition renders this condition as a string.
	 */
	IConditionTranslator getConditionTranslator();
}
