package com.ibm.teamz.fileagent.internal.extensions.simuler;

import com.ibm.team.filesystem.client.internal.MetronomeModel;
import com.ibm.team.repository.client.IStatistics;
import com.ibm.team.repository.client.ITeamRepository;
import com.ibm.team.repository.client.util.IListener;
import com.ibm.team.repository.client.util.IPropertyChangeEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Create a formatted report suitable for report output
 * Retrieves and formats the service stats 
 */
public class MetronomeReporter implements IListener {
	private ITeamRepository repo;
	// a class to sort on service names
	private static class ClassNameComparator implements Comparator<Class<?>> {
		public int compare(Class<?> o1, Class<?> o2) {
			return String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
		}
	}
	// a class to sort on service method names
	public static class MethodNameComparator implements Comparator<Method> {
		public int compare(Method o1, Method o2) {
			int result = String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
			return result != 0 ? result : o1.toString().compareTo(o2.toString());
		}		
	}
	private int methodCount = 0;
	private long startTime = 0;
	// map of the service classes being called with a set for each
	// method hung off of the service class.
	private Map<Class<?>,Set<Method>> serviceMap;
	
	/**
	 * Registers for service-method statistics events and resets the model's counters. The listener
	 * stays attached until report() is called.
	 */
	public MetronomeReporter(ITeamRepository repository) {
		repo = repository;
		serviceMap = new HashMap<Class<?>,Set<Method>>();
		repo.statistics().addGenericListener("com.ibm.team.repository.statistics.serviceMethod", this);		
		MetronomeModel model = MetronomeModel.getInstance();
		model.addedRepository(repository);
		model.resetServiceMethodStats(repo.statistics());
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * Clears the model's counters and restarts the clock, but keeps the services already collected
	 * in serviceMap.
	 */
	public void reset() {
		MetronomeModel model = MetronomeModel.getInstance();
		model.resetServiceMethodStats(repo.statistics());
		startTime = System.currentTimeMillis();
	}
	public String report(String operationLabel) {
		long endTime = System.currentTimeMillis();
		StringBuffer report = new StringBuffer();
		report.append("\n"+operationLabel+": Service Trip Statistics\n"); //$NON-NLS-1$ //$NON-NLS-2$
		IStatistics stats = repo.statistics();
		// Detaching here means service calls made after this report are not added to serviceMap.
		stats.purgeGenericListener(this);
		MetronomeModel model = MetronomeModel.getInstance();
		TreeSet<Class<?>> orderedClasses = new TreeSet<Class<?>>(new ClassNameComparator());
		orderedClasses.addAll(serviceMap.keySet());
		
		// populate a string array to hold the values to print out,
		// we determine the col1 width for varies names lengths along
		// the way
		List<String> vals = new ArrayList<String>(serviceMap.size()*8);
		// vals is a flat list of five-cell rows, header first. printStats walks it in steps of
		// five, so every row must add exactly five cells.
		Collections.addAll(vals, "Interface/method", "Calls","Time(ms)", "Time(%)", "Avg(ms)"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		int maxCol1width =  "Interface/method".length(); //$NON-NLS-1$
		long totalElapsedTime = model.getTotalElapsedTime(stats);
		for (Class<?> service : orderedClasses) {
			String serviceFullName = service.getName();
			String serviceName = serviceFullName.substring(serviceFullName.lastIndexOf('.') + 1);
			long serviceCallCount = model.getServiceCallCount(stats,service);
			long serviceElapsedTime = model.getServiceElapsedTime(stats,service);
			// Share of all service time, rounded to a whole percent: 250 ms of 1000 ms gives 25.
			long servicePercentage = Math.round((double) serviceElapsedTime/ totalElapsedTime * 100);
			// Average rounded to two decimals: 1000 ms over 3 calls gives 333.33.
			double serviceAverage = Math.round(100.0 * serviceElapsedTime / serviceCallCount) / 100.00;	
			Collections.addAll(vals,	"  "+serviceName, Long.toString(serviceCallCount), Long.toString(serviceElapsedTime), Long.toString(servicePercentage), Double.toString(serviceAverage)); //$NON-NLS-1$
			// The width includes the two-space indent of service rows; method rows are indented by
			// four.
			maxCol1width = Math.max(maxCol1width, 2+serviceName.length());
			TreeSet<Method> orderedMethods = new TreeSet<Method>(new MethodNameComparator());
			orderedMethods.addAll(serviceMap.get(service));
			for (Method serviceMethod : orderedMethods) {
				long methodCallCount = model.getMethodCallCount(stats, service, serviceMethod);
				long methodElapsedTime = model.getMethodElapsedTime(stats, service, serviceMethod);
				long methodPercentage = Math.round((double) methodElapsedTime / totalElapsedTime * 100);
				double methodAverage = Math.round(100.0 * methodElapsedTime / methodCallCount) / 100.00;
				Collections.addAll(vals, "    "+serviceMethod.getName(), Long.toString(methodCallCount), Long.toString(methodElapsedTime), Long.toString(methodPercentage), Double.toString(methodAverage)); //$NON-NLS-1$
				maxCol1width = Math.max(maxCol1width, 4+serviceMethod.getName().length());				
			}
		}
		// Only the first column width is computed; the others are fixed and must cover the longest
		// value.
		printStats(report,vals.toArray(new String[vals.size()]),new int[]{maxCol1width,15,15,10,15});
		report.append("-- Total time in service calls: "+totalElapsedTime+"ms\n");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		report.append("-- Total elapsed time: "+(endTime-startTime)+"ms\n");  //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
		return report.toString();		
	}
	
	// print a set of stats that are sitting in the stats array aligned with their
	// column sizes
	private void printStats(StringBuffer report, String[] stats, int[] columnWidths) {
		boolean padRight;
		StringBuilder line;
		// i advances in the inner loop, so each outer pass emits one row.
		for (int i=0, l=stats.length;i<l;) {
			line = new StringBuilder();
			// The first column is left-aligned and the numeric columns are right-aligned.
			padRight = true;
			for (int col=0; col<columnWidths.length; col++, i++) {
				append(line, stats[i], columnWidths[col], padRight);
				padRight = false;
			}
			report.append(line.toString()).append("\n"); //$NON-NLS-1$
		}		
	}

	// utility for pad a column to the required width
	private void append(StringBuilder line, String columnData, int width, boolean padRight) {
		if (padRight) {
			line.append(columnData);
		}
		// Longer values are not truncated; they just get no padding and push the row wider.
		for (int i=columnData.length(); i<width; i++) {
			line.append(" "); //$NON-NLS-1$
		}
		if (!padRight) {
			line.append(columnData);
		}
	}	
	
	// walk through the event list and collect the statistics for the purpose
	// of reporting on our method call profile
	@SuppressWarnings("rawtypes")
	public void handleEvents(List events) {
		for (Object eventObj : events) {
			// Every event is cast to IPropertyChangeEvent, so any other event type throws
			// ClassCastException.
			IPropertyChangeEvent event = (IPropertyChangeEvent) eventObj;
			// we're only interested in service method events
			Object eventObject = event.getObject();
			if (eventObject instanceof java.lang.reflect.Method) {
				Method eventMethod = (Method)eventObject;
				Class<?> service = eventMethod.getDeclaringClass();
				// Methods are grouped by declaring interface, and the set drops repeat calls of
				// the same method.
				if (!serviceMap.containsKey(service)) {
					serviceMap.put(service,new HashSet<Method>());
					methodCount++;
				}
				serviceMap.get(service).add(eventMethod);
			}
		}
	}

}
