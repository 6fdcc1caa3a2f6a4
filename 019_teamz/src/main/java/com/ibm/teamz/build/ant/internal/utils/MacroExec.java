/*
 * Runs the Ant macro chosen for one buildable resource as a Callable that returns itself, so the
 * caller can read the resource, the macro and any captured exception afterwards. The constructor
 * picks the macro: either the one named on the resource, or one looked up in a static
 * language-definition map built from project properties. call() builds the source.dataset,
 * source.member and source.member.name values, writing nested text to a temporary data set when no
 * data set is named. It then copies those values or the macro's defaults onto the macro's
 * attributes and runs it. The temporary file and allocations are released once the macro has run
 * or been skipped.
 */
package com.ibm.teamz.build.ant.internal.utils;

import com.ibm.jzos.ZFile;
import com.ibm.jzos.ZFileException;
import com.ibm.teamz.build.ant.internal.messages.Messages;
import com.ibm.teamz.build.ant.types.resources.BuildableResource;
import com.ibm.teamz.build.ant.types.zos.Alloc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.MacroDef;
import org.apache.tools.ant.taskdefs.MacroInstance;
import org.eclipse.osgi.util.NLS;

public class MacroExec implements Callable<MacroExec> {

    public static final String SOURCE_DATASET = "source.dataset";
    public static final String SOURCE_MEMBER = "source.member";
    public static final String SOURCE_MEMBER_NAME = "source.member.name";
    public static final String TEMP_SOURCE_DATA_SET_NAME = "&&ANTZTEMP";
    private static final String JOB = "job";

    private static final String TEAMZ_BUILD_MACRO_PREFIX = "teamz.build.macro.";

    /**
     * Maps a language-definition name to a macro name. It is static and built only when still
     * null, so later projects reuse the properties of the first project seen.
     */
    private static Map<String, String> LangDefToMacro;

    BuildableResource buildableResource;
    Task parentTask;
    String buildMacro;
    String langDefName;
    ZFile tempFile;
    /**
     * Holds a BuildException from the macro or a ZFileException from closing the temporary file;
     * call() stores these instead of throwing them.
     */
    Exception exception;

    public MacroExec(Task parentTask, BuildableResource buildableResource) {

        this.parentTask = parentTask;
        this.buildableResource = buildableResource;
        if (LangDefToMacro == null) {
            initializeMap(parentTask.getProject());
        }

        buildMacro = buildableResource.getBuildMacro();
        langDefName = buildableResource.getLangDefName();

        // A macro named on the resource wins. The language definition is used only when no macro
        // is named, and having neither is an error.
        if (buildMacro == null) {
            if (langDefName == null) {
                throw new BuildException(NLS.bind(Messages.MODEL_NOT_DEFINED, buildableResource.getName()));
            }

            buildMacro = getBuildMacro(langDefName);

        }

    }

    public MacroExec call() {

        Task task = parentTask.getProject().createTask(buildMacro);
        if (task == null) {
            throw new BuildException(NLS.bind(Messages.TASK_NOT_CREATED, buildMacro));
        }
        log(NLS.bind(Messages.TASK_CREATED, langDefName), Project.MSG_DEBUG);

        Properties p;
        List attributes;
        try {
            // This runs before the task type is checked, so a temporary data set may be written
            // even when the created task is not a macro.
            p = getAttributes();

        } catch (Exception e) {
            throw new BuildException(Messages.EXCEPTIONS_DURING_PROCESSING, e);
        }
        if (task instanceof MacroInstance) {
            MacroInstance job = (MacroInstance) task;

            MacroDef macroDef = job.getMacroDef();

            attributes = macroDef.getAttributes();
            for (Object o : attributes) {
                MacroDef.Attribute attribute = (MacroDef.Attribute) o;
                String key = attribute.getName();
                String defaultValue = attribute.getDefault();

                // Only the three source keys are in p, so any other macro attribute gets its
                // default, or null when it has none.
                String value = (p.getProperty(key));
                if (value == null && defaultValue != null) {
                    log(NLS.bind(Messages.USE_DEFAULT_ATTRIBUTE, new String[] {key, defaultValue}), Project.MSG_VERBOSE);
                    value = defaultValue;
                }
                job.setDynamicAttribute(key, value);
                log(NLS.bind(Messages.SET_DYNAMIC_ATTRIBUTE, key, value), Project.MSG_DEBUG);
            }
            log(NLS.bind(Messages.EXECUTE_MACRO, langDefName), Project.MSG_DEBUG);
            try {
                // make this executor available to the macro as a project reference
                job.getProject().addReference(JOB, this);
                job.execute();
            } catch (BuildException be) {
                exception = be;
                return this;
            } finally {
                release();
            }

        } else {
            release();
        }

        return this;

    }

    /**
     * Closes and forgets the temporary file, then frees every allocation made under the parent
     * task. A close failure replaces any exception already stored.
     */
    private void release() {
        if (tempFile != null) {
            try {
                ZOS.close(tempFile);
            } catch (ZFileException e) {
                exception = e;
            }
            tempFile = null;
        }
        Alloc.freeAll(parentTask);
    }

    private Properties getAttributes() throws Exception {
        Properties p = new Properties();
        String datasetName = buildableResource.getDatasetName();
        if (datasetName == null || datasetName.trim().length() == 0) {
            // no data set given: write the nested text to a temporary data set
            datasetName = allocateTemporarySourceDataSet();
        }

        String memberName = buildableResource.getMemberName();
        String member = memberName;
        if (member == null || member.trim().length() == 0) {
            member = "";
            memberName = "";
        } else {
            member = "(" + member + ")";
        }

        // With a temporary file, the resource's data set name is now the temporary name and no
        // member is appended. Otherwise the member is appended: USER.SRC with PROG1 gives
        // USER.SRC(PROG1), source.member (PROG1) and source.member.name PROG1.
        String dataSetName = null;
        if (tempFile != null ) {
            dataSetName = buildableResource.getDatasetName();
        } else {
            dataSetName = datasetName + member;
        }

        p.setProperty(SOURCE_DATASET, dataSetName);
        p.setProperty(SOURCE_MEMBER, member);
        p.setProperty(SOURCE_MEMBER_NAME, memberName);
        return p;
    }

    private String allocateTemporarySourceDataSet() throws Exception {
        // Any leftover temporary data set is removed first. When the resource has no nested text
        // nothing is written and tempFile stays null, but the temporary name is still returned.
        if (ZOS.datasetExists(parentTask, TEMP_SOURCE_DATA_SET_NAME)) {
            ZOS.removeDataset(parentTask, TEMP_SOURCE_DATA_SET_NAME);
        }
        String text = buildableResource.getNestedText();
        if (text != null) {
            tempFile = ZOS.saveLines(parentTask, TEMP_SOURCE_DATA_SET_NAME, getLinesList(text));
            buildableResource.setDatasetName(TEMP_SOURCE_DATA_SET_NAME);
        }
        return TEMP_SOURCE_DATA_SET_NAME;

    }

    /**
     * Splits on newlines, turns each tab into four spaces and drops at most one blank line at each
     * end. For example, "\nA\n\tB\n " gives ["A", "    B"]. String.split already discards trailing
     * empty strings.
     */
    private List<String> getLinesList(String text) {
        String[] lines = text.split("\n");
        List<String> linesList = new ArrayList<String>();

        for (String line : lines) {
            line = line.replace("\t", "    ");
            linesList.add(line);
        }
        if (linesList.size() > 0) {
            if (linesList.get(linesList.size() - 1).trim().length() == 0) {
                linesList.remove(linesList.size() - 1);
            }
        }
        if (linesList.size() > 0) {
            if (linesList.get(0).trim().length() == 0) {
                linesList.remove(0);
            }
        }
        return linesList;
    }

    private static String getBuildMacro(String langDefName) throws BuildException {
        String macroName = null;
        if (langDefName != null) {
            macroName = LangDefToMacro.get(langDefName);
        }
        if (macroName == null) {
            throw new BuildException(NLS.bind(Messages.MACRO_NOT_FOUND, langDefName));
        }
        return macroName;
    }

    /**
     * Each property named teamz.build.macro.<macro> maps its value, the language definition, to
     * <macro>; teamz.build.macro.cobolBuild=COBOL gives COBOL -> cobolBuild. When two properties
     * share a value, whichever key the iteration reaches last wins.
     */
    private static void initializeMap(Project project) {
        LangDefToMacro = new HashMap<String, String>();
        @SuppressWarnings("unchecked")
        Hashtable<String, Object> properties = project.getProperties();
        for (String key : properties.keySet()) {
            if (key.startsWith(TEAMZ_BUILD_MACRO_PREFIX)) {
                String langDef = (String) properties.get(key);
                String macro = key.substring(TEAMZ_BUILD_MACRO_PREFIX.length());
                LangDefToMacro.put(langDef, macro);
            }
        }
    }

    public BuildableResource getBuildableResource() {
        return buildableResource;
    }

    public String getBuildMacro() {
        return buildMacro;
    }

    public String getLangDefName() {
        return langDefName;
    }

    public Exception getException() {
        return exception;
    }

    public Task getTask() {
        return parentTask;
    }

    public void log(String s) {
        log(s, Project.MSG_INFO);
    }

    /**
     * Falls back to standard output when there is no parent task.
     */
    public void log(String s, int msgLevel) {
        if (parentTask != null) {
            parentTask.log(s, msgLevel);
        } else {
            System.out.println(s);
        }
    }

}
