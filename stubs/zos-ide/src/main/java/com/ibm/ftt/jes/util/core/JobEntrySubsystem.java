// Stand-in for the z/OS IDE platform: the job entry subsystem of the z/OS stand-in: runs submitted JCL on the local data set store.
package com.ibm.ftt.jes.util.core;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.jzos.Attach;
import com.ibm.jzos.RcException;
import com.ibm.jzos.ZFile;

/**
 * Submitted jobs run at once, in the submitting thread, one at a time. The JCL read is: a JOB
 * statement, EXEC PGM=name[,PARM=...] steps, DD statements (DSN=name[(member)] with DISP=(status,
 * normal), DUMMY, SYSOUT=*, in-stream data after * or DATA[,DLM=xx], new data sets with DCB, SPACE
 * and DSNTYPE, unnamed DD statements that extend the previous DD's concatenation) and IF
 * (step.RC op n) THEN / ELSE / ENDIF around steps; comments and continuation lines are skipped or
 * joined. Each step's DDs are allocated in the z/OS data set stand-in and its program is attached
 * there (com.ibm.jzos.Attach): a program it does not know ends the job with ABEND S806, an
 * allocation that fails (a data set not found) or a statement that cannot be read ends it with
 * JCL ERROR before any step runs, and otherwise the job's return code is "CC nnnn", the highest
 * step return code. SYSOUT data sets are copied to the job's output.
 */
public final class JobEntrySubsystem {

	/** A submitted job and its output. */
	public static final class Job {
		private final String id;
		private final String system;
		private final String owner;
		private String name = "";
		private String returnCode;
		private boolean complete;
		private final StringBuilder output = new StringBuilder();
		private final Map<String, Integer> stepCodes = new LinkedHashMap<String, Integer>();

		Job(String id, String system, String owner) {
			this.id = id;
			this.system = system;
			this.owner = owner;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getSystem() {
			return system;
		}

		public String getOwner() {
			return owner;
		}

		/** "CC nnnn", "ABEND Sxxx" or "JCL ERROR"; null while the job runs. */
		public synchronized String getReturnCode() {
			return returnCode;
		}

		public synchronized boolean isComplete() {
			return complete;
		}

		/** The job log and the SYSOUT data written by its steps. */
		public synchronized String getOutput() {
			return output.toString();
		}

		/** The return code of each step that ran, by step name. */
		public synchronized Map<String, Integer> getStepReturnCodes() {
			return new LinkedHashMap<String, Integer>(stepCodes);
		}

		void log(String line) {
			output.append(line).append('\n');
		}
	}

	private static final Map<String, Job> JOBS = new LinkedHashMap<String, Job>();
	private static int jobCounter;

	private JobEntrySubsystem() {
	}

	/** Runs the JCL as a job of the owner on the system; returns the job, complete. */
	public static Job submit(String system, String owner, String jcl) {
		Job job;
		synchronized (JOBS) {
			job = new Job(String.format("JOB%05d", Integer.valueOf(++jobCounter % 100000)), system, owner); //$NON-NLS-1$
			JOBS.put(job.id, job);
		}
		synchronized (JobEntrySubsystem.class) {
			new Runner(job).run(jcl);
		}
		return job;
	}

	/** The job of this id, or null. */
	public static Job find(String jobId) {
		synchronized (JOBS) {
			return jobId == null ? null : JOBS.get(jobId.trim().toUpperCase(Locale.US));
		}
	}

	/** All jobs submitted, oldest first. */
	public static List<Job> getJobs() {
		synchronized (JOBS) {
			return new ArrayList<Job>(JOBS.values());
		}
	}

	/** A JCL statement: name, operation and operand text (continuations joined). */
	private static final class Statement {
		String name;
		String op;
		String operands;
		byte[] data;
	}

	private static final class DD {
		String name;
		List<Map<String, String>> parts = new ArrayList<Map<String, String>>();
		List<byte[]> data = new ArrayList<byte[]>();
	}

	private static final class Step {
		String name;
		String program;
		String parm;
		List<DD> dds = new ArrayList<DD>();
		/** The IF conditions the step is nested in (each negated in its ELSE part). */
		List<String[]> conditions = new ArrayList<String[]>();
	}

	private static final class JclError extends Exception {
		private static final long serialVersionUID = 1L;

		JclError(String message) {
			super(message);
		}
	}

	private static final class Runner {
		private final Job job;
		private final Map<String, String> tempNames = new HashMap<String, String>();
		private int tempCounter;

		Runner(Job job) {
			this.job = job;
		}

		void run(String jcl) {
			List<Step> steps;
			try {
				steps = parse(jcl);
			} catch (JclError e) {
				job.log("IEFC452I " + job.name + " - JOB NOT RUN - JCL ERROR: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
				finish("JCL ERROR"); //$NON-NLS-1$
				return;
			}
			job.log("$HASP373 " + job.name + " STARTED"); //$NON-NLS-1$ //$NON-NLS-2$
			int maxRC = 0;
			String result = null;
			try {
				for (Step step : steps) {
					if (!conditionsHold(step)) {
						job.log("IEF272I " + job.name + " " + step.name + " - STEP WAS NOT EXECUTED."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						continue;
					}
					List<String> allocated = new ArrayList<String>();
					try {
						allocate(step, allocated);
						if (!Attach.isKnown(step.program)) {
							job.log("IEW4000I FETCH FOR MODULE " + step.program + " FAILED"); //$NON-NLS-1$ //$NON-NLS-2$
							job.log("IEF450I " + job.name + " " + step.name + " - ABEND=S806 U0000 REASON=00000004"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							result = "ABEND S806"; //$NON-NLS-1$
						} else {
							int rc = Attach.run(step.program, step.parm == null ? "" : step.parm); //$NON-NLS-1$
							synchronized (job) {
								job.stepCodes.put(step.name, Integer.valueOf(rc));
							}
							maxRC = Math.max(maxRC, rc);
							job.log("IEF142I " + job.name + " " + step.name + " - STEP WAS EXECUTED - COND CODE " + String.format("%04d", Integer.valueOf(rc))); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						}
						copySysout(step);
					} finally {
						for (String dd : allocated) {
							try {
								ZFile.bpxwdyn("free fi(" + dd + ")"); //$NON-NLS-1$ //$NON-NLS-2$
							} catch (RcException e) {
								// already released
							}
						}
					}
					if (result != null) {
						break;
					}
				}
			} catch (JclError e) {
				job.log("IEF212I " + job.name + " - " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
				result = "JCL ERROR"; //$NON-NLS-1$
			} finally {
				for (String temp : tempNames.values()) {
					try {
						ZFile.remove("//'" + temp + "'"); //$NON-NLS-1$ //$NON-NLS-2$
					} catch (Exception e) {
						// never allocated
					}
				}
			}
			finish(result != null ? result : "CC " + String.format("%04d", Integer.valueOf(maxRC))); //$NON-NLS-1$ //$NON-NLS-2$
		}

		private void finish(String returnCode) {
			job.log("$HASP395 " + job.name + " ENDED - " + returnCode); //$NON-NLS-1$ //$NON-NLS-2$
			synchronized (job) {
				job.returnCode = returnCode;
				job.complete = true;
			}
		}

		private boolean conditionsHold(Step step) throws JclError {
			for (String[] c : step.conditions) {
				boolean holds = evaluate(c[0]);
				if (c[1] != null ? !holds : holds) {
					continue;
				}
				return false;
			}
			return true;
		}

		private static final Pattern COMPARISON = Pattern.compile(
				"(?:([A-Z0-9@#$]+)\\.)?RC\\s*(<=|>=|\\^=|=|<|>|EQ|NE|LT|LE|GT|GE)\\s*(\\d+)", Pattern.CASE_INSENSITIVE); //$NON-NLS-1$

		/** name.RC op n, or RC op n for the highest return code so far. */
		private boolean evaluate(String expression) throws JclError {
			String e = expression.trim();
			while (e.startsWith("(") && e.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
				e = e.substring(1, e.length() - 1).trim();
			}
			Matcher m = COMPARISON.matcher(e);
			if (!m.matches()) {
				throw new JclError("IF EXPRESSION NOT SUPPORTED: " + expression); //$NON-NLS-1$
			}
			int rc;
			Map<String, Integer> codes = job.getStepReturnCodes();
			if (m.group(1) != null) {
				Integer v = codes.get(m.group(1).toUpperCase(Locale.US));
				if (v == null) {
					return false;
				}
				rc = v.intValue();
			} else {
				rc = 0;
				for (Integer v : codes.values()) {
					rc = Math.max(rc, v.intValue());
				}
			}
			int n = Integer.parseInt(m.group(3));
			String op = m.group(2).toUpperCase(Locale.US);
			if ("<=".equals(op) || "LE".equals(op)) { //$NON-NLS-1$ //$NON-NLS-2$
				return rc <= n;
			} else if ("<".equals(op) || "LT".equals(op)) { //$NON-NLS-1$ //$NON-NLS-2$
				return rc < n;
			} else if (">=".equals(op) || "GE".equals(op)) { //$NON-NLS-1$ //$NON-NLS-2$
				return rc >= n;
			} else if (">".equals(op) || "GT".equals(op)) { //$NON-NLS-1$ //$NON-NLS-2$
				return rc > n;
			} else if ("^=".equals(op) || "NE".equals(op)) { //$NON-NLS-1$ //$NON-NLS-2$
				return rc != n;
			}
			return rc == n;
		}

		// ---- reading the JCL

		private List<Step> parse(String jcl) throws JclError {
			List<Statement> statements = statements(jcl);
			List<Step> steps = new ArrayList<Step>();
			List<String[]> conditions = new ArrayList<String[]>();
			Step step = null;
			DD dd = null;
			boolean jobSeen = false;
			for (Statement s : statements) {
				if ("JOB".equals(s.op)) { //$NON-NLS-1$
					if (jobSeen || s.name == null) {
						throw new JclError("JOB STATEMENT NOT VALID"); //$NON-NLS-1$
					}
					jobSeen = true;
					job.name = s.name;
				} else if (!jobSeen) {
					throw new JclError("JOB STATEMENT MISSING"); //$NON-NLS-1$
				} else if ("IF".equals(s.op)) { //$NON-NLS-1$
					String expression = s.operands.trim();
					if (!expression.toUpperCase(Locale.US).endsWith("THEN")) { //$NON-NLS-1$
						throw new JclError("IF STATEMENT WITHOUT THEN"); //$NON-NLS-1$
					}
					expression = expression.substring(0, expression.length() - 4).trim();
					conditions.add(new String[] { expression, null });
					step = null;
					dd = null;
				} else if ("ELSE".equals(s.op)) { //$NON-NLS-1$
					if (conditions.isEmpty()) {
						throw new JclError("ELSE WITHOUT IF"); //$NON-NLS-1$
					}
					conditions.get(conditions.size() - 1)[1] = "ELSE"; //$NON-NLS-1$
					step = null;
					dd = null;
				} else if ("ENDIF".equals(s.op)) { //$NON-NLS-1$
					if (conditions.isEmpty()) {
						throw new JclError("ENDIF WITHOUT IF"); //$NON-NLS-1$
					}
					conditions.remove(conditions.size() - 1);
					step = null;
					dd = null;
				} else if ("EXEC".equals(s.op)) { //$NON-NLS-1$
					Map<String, String> ops = operands(s.operands);
					step = new Step();
					step.name = s.name != null ? s.name : "STEP" + (steps.size() + 1); //$NON-NLS-1$
					step.program = ops.get("PGM"); //$NON-NLS-1$
					if (step.program == null) {
						throw new JclError("EXEC " + step.name + " NAMES NO PROGRAM (PROCEDURES ARE NOT RUN)"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					step.program = step.program.toUpperCase(Locale.US);
					step.parm = parm(ops.get("PARM")); //$NON-NLS-1$
					for (String[] c : conditions) {
						step.conditions.add(new String[] { c[0], c[1] });
					}
					steps.add(step);
					dd = null;
				} else if ("DD".equals(s.op)) { //$NON-NLS-1$
					if (step == null) {
						throw new JclError("DD STATEMENT OUTSIDE A STEP"); //$NON-NLS-1$
					}
					Map<String, String> ops = operands(s.operands);
					if (s.name == null) {
						if (dd == null) {
							throw new JclError("CONCATENATED DD WITHOUT A NAMED DD"); //$NON-NLS-1$
						}
					} else {
						dd = new DD();
						dd.name = s.name;
						step.dds.add(dd);
					}
					dd.parts.add(ops);
					dd.data.add(s.data);
				} else {
					throw new JclError("UNKNOWN OPERATION " + s.op); //$NON-NLS-1$
				}
			}
			if (!jobSeen) {
				throw new JclError("JOB STATEMENT MISSING"); //$NON-NLS-1$
			}
			if (!conditions.isEmpty()) {
				throw new JclError("IF WITHOUT ENDIF"); //$NON-NLS-1$
			}
			return steps;
		}

		private static List<Statement> statements(String jcl) throws JclError {
			String[] lines = jcl.replace("\r", "").split("\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			List<Statement> result = new ArrayList<Statement>();
			int i = 0;
			while (i < lines.length) {
				String line = lines[i];
				if (line.trim().length() == 0 || line.startsWith("//*") || line.startsWith("/*")) { //$NON-NLS-1$ //$NON-NLS-2$
					i++;
					continue;
				}
				if (!line.startsWith("//")) { //$NON-NLS-1$
					throw new JclError("STATEMENT NOT VALID: " + line.trim()); //$NON-NLS-1$
				}
				if (line.trim().equals("//")) { //$NON-NLS-1$
					break;
				}
				Statement s = new Statement();
				String rest = field(line);
				int space = firstSpace(rest);
				String name = rest.substring(0, space).trim();
				s.name = name.length() == 0 ? null : name.toUpperCase(Locale.US);
				rest = rest.substring(space).trim();
				int opEnd = firstSpace(rest);
				s.op = rest.substring(0, opEnd).toUpperCase(Locale.US);
				String operands = rest.substring(opEnd).trim();
				if ("IF".equals(s.op)) { //$NON-NLS-1$
					s.operands = operands;
					result.add(s);
					i++;
					continue;
				}
				boolean split = continued(line);
				if (!split) {
					operands = operands.substring(0, operandEnd(operands));
				}
				i++;
				while ((split || operands.endsWith(",")) && i < lines.length && lines[i].startsWith("//") && !lines[i].startsWith("//*")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					String more;
					if (split) {
						// text cut at column 71 goes on at column 16 of the next line
						String next = lines[i].length() > 71 ? lines[i].substring(0, 71) : lines[i];
						more = next.length() > 15 ? next.substring(15) : ""; //$NON-NLS-1$
					} else {
						more = field(lines[i]).trim();
					}
					split = continued(lines[i]);
					operands += split ? more : more.substring(0, operandEnd(more));
					i++;
				}
				s.operands = operands;
				if ("DD".equals(s.op)) { //$NON-NLS-1$
					Map<String, String> ops = operands(operands);
					if (ops.containsKey("*") || ops.containsKey("DATA")) { //$NON-NLS-1$ //$NON-NLS-2$
						String dlm = ops.get("DLM"); //$NON-NLS-1$
						dlm = dlm == null ? null : unquote(dlm);
						boolean data = ops.containsKey("DATA"); //$NON-NLS-1$
						StringBuilder text = new StringBuilder();
						while (i < lines.length) {
							String d = lines[i];
							if (dlm != null ? d.startsWith(dlm) : (d.startsWith("/*") || (!data && d.startsWith("//")))) { //$NON-NLS-1$ //$NON-NLS-2$
								if (dlm != null || d.startsWith("/*")) { //$NON-NLS-1$
									i++;
								}
								break;
							}
							text.append(d).append('\n');
							i++;
						}
						s.data = text.toString().getBytes(StandardCharsets.UTF_8);
					}
				}
				result.add(s);
			}
			return result;
		}

		/** Columns 3 to 71 of a statement line. */
		private static String field(String line) {
			return line.length() > 71 ? line.substring(2, 71) : line.substring(2);
		}

		/** A character in column 72 continues the statement's text on the next line. */
		private static boolean continued(String line) {
			return line.length() > 71 && !Character.isWhitespace(line.charAt(71));
		}

		private static int firstSpace(String text) {
			for (int i = 0; i < text.length(); i++) {
				if (Character.isWhitespace(text.charAt(i))) {
					return i;
				}
			}
			return text.length();
		}

		/** The end of the operand field: the first blank outside quotes. */
		private static int operandEnd(String text) {
			boolean quoted = false;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '\'') {
					quoted = !quoted;
				} else if (!quoted && Character.isWhitespace(c)) {
					return i;
				}
			}
			return text.length();
		}

		/** KEYWORD=value operands by upper-case keyword; positional operands map to "". */
		private static Map<String, String> operands(String text) throws JclError {
			Map<String, String> result = new LinkedHashMap<String, String>();
			for (String part : split(text)) {
				if (part.length() == 0) {
					continue;
				}
				int eq = part.indexOf('=');
				if (eq > 0 && part.indexOf('\'') < 0 || (eq > 0 && part.indexOf('\'') > eq)) {
					result.put(part.substring(0, eq).trim().toUpperCase(Locale.US), part.substring(eq + 1).trim());
				} else {
					result.put(part.trim().toUpperCase(Locale.US), ""); //$NON-NLS-1$
				}
			}
			return result;
		}

		/** Splits at commas outside parentheses and quotes. */
		private static List<String> split(String text) throws JclError {
			List<String> parts = new ArrayList<String>();
			int depth = 0;
			boolean quoted = false;
			int start = 0;
			for (int i = 0; i < text.length(); i++) {
				char c = text.charAt(i);
				if (c == '\'') {
					quoted = !quoted;
				} else if (!quoted && c == '(') {
					depth++;
				} else if (!quoted && c == ')') {
					depth--;
				} else if (!quoted && depth == 0 && c == ',') {
					parts.add(text.substring(start, i));
					start = i + 1;
				}
			}
			if (depth != 0 || quoted) {
				throw new JclError("UNBALANCED PARENTHESES OR QUOTES: " + text); //$NON-NLS-1$
			}
			parts.add(text.substring(start));
			return parts;
		}

		private static String unquote(String value) {
			String v = value.trim();
			if (v.length() > 1 && v.startsWith("'") && v.endsWith("'")) { //$NON-NLS-1$ //$NON-NLS-2$
				v = v.substring(1, v.length() - 1).replace("''", "'"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			return v;
		}

		/** PARM='a,b' gives a,b; PARM=(a,b) gives a,b. */
		private static String parm(String value) throws JclError {
			if (value == null) {
				return null;
			}
			String v = value.trim();
			if (v.startsWith("(") && v.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
				StringBuilder joined = new StringBuilder();
				for (String p : split(v.substring(1, v.length() - 1))) {
					if (joined.length() > 0) {
						joined.append(',');
					}
					joined.append(unquote(p));
				}
				return joined.toString();
			}
			return unquote(v);
		}

		/** The values of a parenthesized list: (A,B,C) gives A, B, C; A gives A. */
		private static List<String> list(String value) throws JclError {
			String v = value.trim();
			if (v.startsWith("(") && v.endsWith(")")) { //$NON-NLS-1$ //$NON-NLS-2$
				return split(v.substring(1, v.length() - 1));
			}
			List<String> one = new ArrayList<String>();
			one.add(v);
			return one;
		}

		// ---- running a step

		private void allocate(Step step, List<String> allocated) throws JclError {
			for (DD dd : step.dds) {
				List<String> pieces = new ArrayList<String>();
				for (int p = 0; p < dd.parts.size(); p++) {
					String ddName = p == 0 ? dd.name : String.format("JES%05d", Integer.valueOf(++tempCounter % 100000)); //$NON-NLS-1$
					String command = allocation(ddName, dd.parts.get(p));
					try {
						ZFile.bpxwdyn(command);
					} catch (RcException e) {
						throw new JclError(step.name + " " + dd.name + " - ALLOCATION FAILED: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					allocated.add(ddName);
					pieces.add(ddName);
					byte[] data = dd.data.get(p);
					if (data != null) {
						write(ddName, data);
					}
				}
				if (pieces.size() > 1) {
					try {
						ZFile.bpxwdyn("concat ddlist(" + String.join(",", pieces) + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					} catch (RcException e) {
						throw new JclError(step.name + " " + dd.name + " - CONCATENATION FAILED: " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$
					}
					allocated.removeAll(pieces.subList(1, pieces.size()));
				}
			}
		}

		private String allocation(String ddName, Map<String, String> ops) throws JclError {
			StringBuilder command = new StringBuilder("alloc fi(").append(ddName).append(") reuse"); //$NON-NLS-1$ //$NON-NLS-2$
			if (ops.containsKey("DUMMY")) { //$NON-NLS-1$
				return command.append(" dummy").toString(); //$NON-NLS-1$
			}
			if (ops.containsKey("SYSOUT") || ops.containsKey("*") || ops.containsKey("DATA")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				return command.append(" new delete dsorg(ps) recfm(v,b) lrecl(1024)").toString(); //$NON-NLS-1$
			}
			String dsn = ops.containsKey("DSN") ? ops.get("DSN") : ops.get("DSNAME"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			List<String> disp = ops.containsKey("DISP") ? list(ops.get("DISP")) : new ArrayList<String>(); //$NON-NLS-1$ //$NON-NLS-2$
			String status = disp.size() > 0 && disp.get(0).trim().length() > 0 ? disp.get(0).trim().toUpperCase(Locale.US) : "NEW"; //$NON-NLS-1$
			String normal = disp.size() > 1 ? disp.get(1).trim().toUpperCase(Locale.US) : ""; //$NON-NLS-1$
			if (dsn == null || dsn.trim().length() == 0) {
				command.append(" new delete"); //$NON-NLS-1$
			} else {
				dsn = unquote(dsn).toUpperCase(Locale.US);
				String member = null;
				int open = dsn.indexOf('(');
				if (open > 0) {
					member = dsn.substring(open);
					dsn = dsn.substring(0, open);
				}
				if (dsn.startsWith("&&")) { //$NON-NLS-1$
					String temp = tempNames.get(dsn);
					if (temp == null) {
						temp = String.format("SYS%s.T%s", job.id.substring(3), dsn.substring(2)); //$NON-NLS-1$
						tempNames.put(dsn, temp);
					}
					dsn = temp;
				}
				command.append(" da('").append(dsn).append(member != null ? member : "").append("')"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				command.append(' ').append(status.toLowerCase(Locale.US));
				if ("DELETE".equals(normal)) { //$NON-NLS-1$
					command.append(" delete"); //$NON-NLS-1$
				}
			}
			if ("NEW".equals(status) || "MOD".equals(status) || dsn == null) { //$NON-NLS-1$ //$NON-NLS-2$
				newAttributes(command, ops);
			}
			return command.toString();
		}

		private static void newAttributes(StringBuilder command, Map<String, String> ops) throws JclError {
			Map<String, String> dcb = new HashMap<String, String>();
			if (ops.containsKey("DCB")) { //$NON-NLS-1$
				for (String p : list(ops.get("DCB"))) { //$NON-NLS-1$
					int eq = p.indexOf('=');
					if (eq > 0) {
						dcb.put(p.substring(0, eq).trim().toUpperCase(Locale.US), p.substring(eq + 1).trim());
					}
				}
			}
			for (String key : new String[] { "DSORG", "LRECL", "RECFM", "BLKSIZE" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				if (ops.containsKey(key)) {
					dcb.put(key, ops.get(key));
				}
			}
			boolean library = ops.containsKey("DSNTYPE") && ops.get("DSNTYPE").toUpperCase(Locale.US).matches("LIBRARY|PDS"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			String dsorg = dcb.get("DSORG"); //$NON-NLS-1$
			if (library || (dsorg != null && dsorg.toUpperCase(Locale.US).startsWith("PO"))) { //$NON-NLS-1$
				command.append(" dsorg(po)"); //$NON-NLS-1$
			} else if (ops.containsKey("SPACE") && list(ops.get("SPACE")).size() > 1 //$NON-NLS-1$ //$NON-NLS-2$
					&& list(list(ops.get("SPACE")).get(1)).size() > 2) { //$NON-NLS-1$
				command.append(" dsorg(po)"); //$NON-NLS-1$
			} else {
				command.append(" dsorg(ps)"); //$NON-NLS-1$
			}
			if (dcb.get("RECFM") != null) { //$NON-NLS-1$
				command.append(" recfm(").append(String.join(",", dcb.get("RECFM").toUpperCase(Locale.US).split(""))).append(')'); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
			if (dcb.get("LRECL") != null) { //$NON-NLS-1$
				command.append(" lrecl(").append(dcb.get("LRECL")).append(')'); //$NON-NLS-1$ //$NON-NLS-2$
			}
			if (dcb.get("BLKSIZE") != null) { //$NON-NLS-1$
				command.append(" blksize(").append(dcb.get("BLKSIZE")).append(')'); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}

		private static void write(String ddName, byte[] data) throws JclError {
			try {
				ZFile out = new ZFile("//DD:" + ddName, "wb"); //$NON-NLS-1$ //$NON-NLS-2$
				try {
					OutputStream os = out.getOutputStream();
					os.write(data);
					os.flush();
				} finally {
					out.close();
				}
			} catch (Exception e) {
				throw new JclError(ddName + " - IN-STREAM DATA NOT WRITTEN: " + e.getMessage()); //$NON-NLS-1$
			}
		}

		private void copySysout(Step step) {
			for (DD dd : step.dds) {
				if (dd.parts.get(0).containsKey("SYSOUT")) { //$NON-NLS-1$
					try {
						ZFile in = new ZFile("//DD:" + dd.name, "rb"); //$NON-NLS-1$ //$NON-NLS-2$
						try {
							byte[] bytes = in.getInputStream().readAllBytes();
							if (bytes.length > 0) {
								job.log("---- " + step.name + "." + dd.name); //$NON-NLS-1$ //$NON-NLS-2$
								job.log(new String(bytes, StandardCharsets.UTF_8).replaceAll("\n$", "")); //$NON-NLS-1$ //$NON-NLS-2$
							}
						} finally {
							in.close();
						}
					} catch (Exception e) {
						// nothing written
					}
				}
			}
		}
	}
}
