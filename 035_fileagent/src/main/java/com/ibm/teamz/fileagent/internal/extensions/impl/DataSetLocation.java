package com.ibm.teamz.fileagent.internal.extensions.impl;

import com.ibm.team.filesystem.client.ILocation;
import com.ibm.team.filesystem.client.IRelativeLocation;
import com.ibm.team.filesystem.client.internal.RelativeLocation;
import com.ibm.team.repository.common.util.NLS;
import com.ibm.teamz.fileagent.internal.messages.Messages;

/**
 * Holds a data set address as up to three upper-cased parts: high level qualifier, data set name
 * and member. Everything null is the empty location. A member needs a data set name, and a data
 * set name needs a qualifier.
 */
public class DataSetLocation implements ILocation {

	
    /** Internal ID for this storage type */
	public static final String STORAGE_ID ="com.ibm.teamz.filesystem.mvs"; //$NON-NLS-N$

    /** Empty string useful in a number of places */
	private final static String EMPTY_STRING=""; //$NON-NLS-N$
	
	private final String highLevelQualifier;
	private final String dataSetName;
	private final String memberName;
	
	/**
	 * Most basic constructor.
	 * @param highLevelQual The high level qualifier
	 * @param dsName The data set name
	 * @param member The member name
	 */
	public DataSetLocation(final String highLevelQual, final String dsName, final String member ) {
		
		//Leading or trailing delimeters are removed for convenience.
		String dsnPart1 = highLevelQual;
		String dsnPart2 = dsName;
		String dsnPart3 = member;
		
		// Only when all three parts are null is nothing checked, which gives the empty location
		// used as the parent of a bare qualifier.
		if ((highLevelQual!=null) || (dsName!=null) || (member!=null)){
			
			if (highLevelQual==null) {
				throw new IllegalArgumentException(Messages.DataSetLocation_0);
			}
			else {
				// Only one delimiter is removed: " IPL. " becomes "IPL", but "IPL.." becomes
				// "IPL.".
				dsnPart1 = highLevelQual.trim();
				if (dsnPart1.endsWith(".")) { //$NON-NLS-N$" //$NON-NLS-N$
					dsnPart1 = dsnPart1.substring(0, dsnPart1.length()-1);
				}
			}
			
			if (dsName!=null) {
				// One leading dot is dropped, so (" IPL.", ".ABC", "(DEF)") yields IPL, ABC and
				// DEF.
				dsnPart2 = dsName.trim();
				if (dsnPart2.startsWith(".")) { //$NON-NLS-N$" //$NON-NLS-N$
					dsnPart2=dsnPart2.substring(1);
				}
				
				if (member!=null) {
					// Member cleanup only runs when a data set name exists, because a member
					// without one is rejected below.
					dsnPart3 = member.trim();
					if (dsnPart3.startsWith("(")) {  //$NON-NLS-N$" //$NON-NLS-N$
						dsnPart3=dsnPart3.substring(1);
					}
					if (dsnPart3.endsWith(")")) {  //$NON-NLS-N$" //$NON-NLS-N$
						dsnPart3=dsnPart3.substring(0, dsnPart3.length()-1);
					}
				}
			} else {
				if (member!=null) {
					throw new IllegalArgumentException(Messages.DataSetLocation_1);
				}
			}
		}
		

		//All parts are converted toUpper case for consistency
		this.highLevelQualifier = dsnPart1==null ? null : dsnPart1.toUpperCase();
		this.dataSetName = dsnPart2==null ? null : dsnPart2.toUpperCase();
		this.memberName = dsnPart3==null ? null : dsnPart3.toUpperCase();
	}
	
	/**
	 * Constructor used by other methods in this class
	 * @param location A location of this type
	 * @param relativeLocation The relative location
	 */
	public DataSetLocation(final ILocation location, final IRelativeLocation relativeLocation) {
		
		if (location==null) {
			throw new IllegalArgumentException(Messages.DataSetLocation_2);
		}
		
		if (location.getStorageId().equals(STORAGE_ID)==false) {
			throw new IllegalStateException(Messages.DataSetLocation_3);
		}
		
		if (location.isEmpty()) {
			throw new IllegalStateException(Messages.DataSetLocation_4);
		}
		
		final DataSetLocation dataSetLocation = (DataSetLocation)location.getAdapter(DataSetLocation.class);
		if (dataSetLocation==null) {
			throw new IllegalStateException(Messages.DataSetLocation_5);
		}
		
		highLevelQualifier = dataSetLocation.highLevelQualifier;
		
		// The qualifier always comes from the base location, never from the relative one. The
		// relative segments fill the data set name and then the member, in that order, only where
		// the base leaves them null.
		String dsName = dataSetLocation.dataSetName;
		String member = dataSetLocation.memberName;
		
		if ((relativeLocation!=null) && (relativeLocation.isEmpty()==false)) {
			
			int segment=0;
			if (dsName==null) {
				// If the relative location is non-empty, it has at least one segment here. For
				// example, base "IPL" plus segments ["ABC", "DEF"] gives IPL.ABC(DEF).
				dsName=relativeLocation.segments()[segment];
				segment++;
			}
			
			if (member==null) {
				if (segment<relativeLocation.segmentCount()) {
					member=relativeLocation.segments()[segment];
					segment++;
				}
			}
			
			// Segments left unused mean the path is too deep. For example, "IPL.ABC(DEF)" plus any
			// segment, or "IPL" plus three segments, is rejected.
			if (segment!=relativeLocation.segmentCount()) {
				throw new IllegalStateException(NLS.bind(Messages.DataSetLocation_6, location.toString(), new Object[]{relativeLocation.toString()}));
			}
		}
		

		// Relative segments are not trimmed or stripped of delimiters, only upper-cased.
		this.dataSetName = dsName==null ? null : dsName.toUpperCase();
		this.memberName = member==null ? null : member.toUpperCase();
		
	}
	
	/**
	 * Test to see if this location is empty. For this class this means the highLevelQualifier and
	 * the dataSetName are null or empty strings. In other words there is nothing but the qualifier
	 * string.
	 * @return <code>true</code> if this location is empty; <code>false</code> otherwise.
	 */
	public boolean isEmpty() {
		// The member is ignored. A location whose qualifier and data set name are each null or ""
		// counts as empty.
		return (highLevelQualifier!=null && highLevelQualifier.equals(EMPTY_STRING)==false) || (dataSetName!=null && dataSetName.equals(EMPTY_STRING)==false) ? false : true;
	}
	
	/**
	 * Return a string representation of this location in native OS format.
	 * @return A string representation in native OS format.
	 */
	public String toOSString() {
		return toString();
	}

	/**
	 * Return a string representation of this location.
	 * @return A string representation of this location.
	 */
	public String toString() {
		
		// With no qualifier the location renders as "", whatever the other fields hold.
		if (highLevelQualifier==null) {
			return EMPTY_STRING;
		} 
		
		if (dataSetName==null) {
			return highLevelQualifier;
		} 
		
		// The capacity is the exact length. For "IPL", "ABC" and "DEF" it is 3+1+3+2+3 = 12,
		// matching "IPL.ABC(DEF)".
		StringBuffer buffer = new StringBuffer(highLevelQualifier.length()+1+dataSetName.length()+(memberName==null ? 0 : 2+memberName.length()));
		buffer.append(highLevelQualifier).append(".").append(dataSetName); //$NON-NLS-N$" //$NON-NLS-N$
		if (memberName!=null) {
			buffer.append("(").append(memberName).append(")"); //$NON-NLS-N$" //$NON-NLS-N$
		}
		return buffer.toString();
	}
	
	/**
	 * Get the high level qualifier of this location.
	 * @return The high level qualifier.
	 */
	public String getDataSetPrefix() {
		return highLevelQualifier;
	}

	/**
	 * Indicate whether or not this item implementation is hierarchical.
	 * @return <code>true</code> if this location is hierarchical or <code>false</code>
	 *   otherwise.
	 */
	public boolean isHierarchical() {
		return false;
	}

	/**
	 * Adapter additional information from this location. 
	 * @param adaptTo The object type this location should adapt to.
	 * @return An object of the given type containing this location's information.
	 */
	public Object getAdapter(final Class adaptTo) {
		// isAssignableFrom also matches supertypes, so asking for ILocation or Object returns this
		// instance as well.
		if (adaptTo.isAssignableFrom(DataSetLocation.class)) {
			return this;
		}
		return null;
	}
	
	/**
	 * Return a location that is the parent of this location instance. 
	 * @return A parent location instance; an empty location if this location has no parent.
	 */
	public ILocation getParent() {
		// Each step removes the most specific part: IPL.ABC(DEF) to IPL.ABC, then to IPL, then to
		// the empty location.
		if (memberName != null) {
			//since member is set, return data set portion as an ILocation:
			return new DataSetLocation(highLevelQualifier, dataSetName, null);
		}
		
		if (dataSetName != null) {
			return new DataSetLocation(highLevelQualifier, null, null);
		}
		
	
		return new DataSetLocation(null, null, null);
	}
	
	/**
	 * Get the simple name of this location. The name of the most specific data set within this
	 * data set.
	 * @return The simple name of this location.
	 */
	public String getName() {
		
		if (memberName!=null) {
			return memberName;
		}
		
		if (dataSetName!=null) {
			return dataSetName;
		}
		
		if (highLevelQualifier!=null) {
			return highLevelQualifier;
		}
		
		return EMPTY_STRING;
	}
	
	/**
	 * Get the dataset name of this file without being limited to which 'segment' of the given
	 * file you are after.
	 * </p>
	 * This is required for naming components along with having the ability to list datasets from
	 * a root upwards.
	 * 
	 * @return The full name excluding any members
	 */
	public String getDatasetName() {
		if (dataSetName!=null) {
			// With a data set name this gives "IPL.ABC". Otherwise it gives the bare qualifier, or
			// null for the empty location.
			return highLevelQualifier +'.'+dataSetName;
		}
		return highLevelQualifier;
	}

	/**
	 * Get the member of this link location.
	 * @return The name of the member of this location.
	 */
	public String getMember() {
		return memberName;
	}
	
	/**
	 * Append the given simple string onto this data set. For example if this data set is
	 * "IPL.ABC" and you append "DEF" to it you  will get "IPL.ABC(DEF)".
	 * @param name The simple name of the data set or member that you want to append
	 * @return A new data set if the given name was appended onto this. 
	 * @throws IllegalStateException If this location already has a member.
	 */
	public ILocation append(String name) {
		
		// The name fills the first null part. At qualifier level it also gets the first
		// constructor's trimming and dot stripping, and a null name yields the empty location.
		if (highLevelQualifier==null) {
			return new DataSetLocation(name, null, null);
		}
		
		if (dataSetName==null) {
			return new DataSetLocation(highLevelQualifier, name, null);
		}
		
		if (memberName==null) {
			return new DataSetLocation(highLevelQualifier, dataSetName, name);
		}
		
		// A location that already has a member has no further level to append.
		throw new IllegalStateException(NLS.bind(Messages.DataSetLocation_7, toOSString()));
	}

	/**
	 * Append the given relative location onto this data set.
	 * @param location The relative location to be appended.
	 * @return A new data set if the given location was appended onto this.
	 * @throws IllegalStateException If the relative location is invalid
	 */
	public ILocation append(IRelativeLocation location) {
		return new DataSetLocation(this, location);
	}

	/**
	 * Get a canonical form of this location.
	 * @return A canonical form of this location.
	 */
	public ILocation getCanonicalForm() {
		return this;
	}

	/**
	 * Get a canonical form of this location.
	 * @param isCaseSensitive If <code>true</code> the resulting location should be
	 *   considered case sensitive and preserve the case of all its segments. If 
	 *   <code>false</code> the resulting location need not preserve case.
	 * @param convertCase If <code>true</code> the case of the resulting location 
	 *   should be made to match the isCaseSenstive argument. If <code>false</code>
	 *   then the case need not be 
	 * @return A canonical form of this location.
	 */
	public ILocation getCanonicalForm(final boolean isCaseSensitive, final boolean convertCase) {
		if ((isCaseSensitive==false) && (convertCase==true)) {
			return new DataSetLocation((highLevelQualifier==null ? null : highLevelQualifier.toLowerCase()),(dataSetName==null ? null : dataSetName.toLowerCase()),(memberName==null ? null : memberName.toLowerCase()));
		}
		return this;
	}

	/**
	 * Test to see if this location is a prefix of the given location such that the given 
	 * location is at or below this location and this location is at or above the given
	 * location in the Location hierarchy.
	 * @anotherLocation The location that might be below this location in the Location hierarchy.
	 * @return <code>true</code> if the given location is at or below this location and
	 *   this location is at or above the given location in the Location hierarchy; 
	 *   <code>false</code> otherwise.
	 */
	public boolean isPrefixOf(final ILocation anotherLocation) {
		
		// A null argument throws NullPointerException here. Any location that does not adapt to
		// this class is never prefixed.
		final DataSetLocation otherLocation = (DataSetLocation)anotherLocation.getAdapter(DataSetLocation.class);
		if (otherLocation==null) {
			return false;
		}
		
		//No HLQ implies you are everything
		if (highLevelQualifier==null) {
			// The empty location, or any location without a qualifier, is a prefix of every data
			// set location.
			return true;
		}
		if (highLevelQualifier.equals(otherLocation.highLevelQualifier)) {
			
			//equal HLQ but no DSN, still a prefix
			if (dataSetName==null) {
				return true;
			}
			
			if (dataSetName.equals(otherLocation.dataSetName)) {
				
				if (memberName==null) {
					return true;
				}
				
				// Once a member is set, only the identical location matches, because members have
				// nothing below them.
				return memberName.equals(otherLocation.memberName);
			}
		}
		
		return false;
		
	}
	
	/**
	 * Test to see if this location is a prefix of the given location such that the given 
	 * location is at or below this location and this location is at or above the given
	 * location in the Location hierarchy.
	 * @anotherLocation The location that might be below this location in the Location hierarchy.
	 * @param isCaseSensitive <code>true</code> if the prefix test should be done in a case
	 *   sensitive fashion, else <code>false</code>.
	 * @return <code>true</code> if the given location is at or below this location and
	 *   this location is at or above the given location in the Location hierarchy; 
	 *   <code>false</code> otherwise.
	 */
	public boolean isPrefixOf(final ILocation anotherLocation, final boolean isCaseSensitive) {
		
		//We only do case insensitive since otherwise someone would of done a regular prefix query
		final DataSetLocation otherLocation = (DataSetLocation)anotherLocation.getAdapter(DataSetLocation.class);
		if (otherLocation==null) {
			return false;
		}
		
		//No HLQ implies you are everything
		if (highLevelQualifier==null) {
			return true;
		}
		// This mirrors the one-argument form but compares every part with equalsIgnoreCase.
		if (highLevelQualifier.equalsIgnoreCase(otherLocation.highLevelQualifier)) {
			
			//equal HLQ but no DSN, still a prefix
			if (dataSetName==null) {
				return true;
			}
			
			if (dataSetName.equalsIgnoreCase(otherLocation.dataSetName)) {
				
				if (memberName==null) {
					return true;
				}
				
				return memberName.equalsIgnoreCase(otherLocation.memberName);
			}
		}
		
		return false;
	}

	/**
	 * Test to see if this location instance is case sensitive.
	 * @return <code>true</code> if this location is case sensitive. <code>false</code>
	 *   otherwise.
	 * 
	 * z/OS names are always case sensitive.
	 */
	public boolean isCaseSensitive() {
		return true;
	}
	
	/**
	 * Test to see if this location instance is the same as the given location. This file 
	 * system seperating character z/OS dataset names are case sensitive. 
	 * @param anotherLocation The location which this location may or may not by the same 
	 *   as.
	 * @param isCaseSensitive <code>true</code> if the comparison of the two locations 
	 *   should be done in a case sensitive fashion with respect to the strings that make 
	 *   up each of the location instances. <code>false</code> if the comparison should not
	 *   be case sensitive.
	 * @return <code>true</code> if this location is the same as the given one
	 */
	public boolean sameLocation(final ILocation anotherLocation, final boolean isCaseSensitive) {
		
		//First do the easy case, either they are exactly the same or not and case 
		//sensitivity as determined by the getHashCode and equals methods.
		if (isCaseSensitive)
			return equals(anotherLocation);
		
		// These steps match equals part by part, using equalsIgnoreCase instead of equals. The
		// exact class check means an instance of a subclass never matches.
		if (this == anotherLocation)
			return true;
		if (anotherLocation == null)
			return false;
		if (getClass() != anotherLocation.getClass())
			return false;
		
		final DataSetLocation other = (DataSetLocation) anotherLocation; //will always be the same type and passed a same location validation check..
		if (dataSetName == null) {
			if (other.dataSetName != null)
				return false;
		} else if (!dataSetName.equalsIgnoreCase(other.dataSetName))
			return false;
		if (highLevelQualifier == null) {
			if (other.highLevelQualifier != null)
				return false;
		} else if (!highLevelQualifier.equalsIgnoreCase(other.highLevelQualifier))
			return false;
		if (memberName == null) {
			if (other.memberName != null)
				return false;
		} else if (!memberName.equalsIgnoreCase(other.memberName))
			return false;
		return true;
	}

	/**
	 * @see java.lang.Object#hashCode()
	 */
	@Override
    public int hashCode() {
		// This uses the same three fields as equals, so equal locations hash alike. Stored parts
		// are upper-cased, so the case of the input does not change the hash.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((dataSetName == null) ? 0 : dataSetName.hashCode());
		result = prime
				* result
				+ ((highLevelQualifier == null) ? 0 : highLevelQualifier
						.hashCode());
		result = prime * result
				+ ((memberName == null) ? 0 : memberName.hashCode());
		return result;
	}

	/**
	 * Determine if the two objects are equal.
	 * @return <code>true</code> if the objects are the same; <code>false</code> otherwise.
	 */
	@Override
    public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final DataSetLocation other = (DataSetLocation) obj;
		if (dataSetName == null) {
			if (other.dataSetName != null)
				return false;
		} else if (!dataSetName.equals(other.dataSetName))
			return false;
		if (highLevelQualifier == null) {
			if (other.highLevelQualifier != null)
				return false;
		} else if (!highLevelQualifier.equals(other.highLevelQualifier))
			return false;
		if (memberName == null) {
			if (other.memberName != null)
				return false;
		} else if (!memberName.equals(other.memberName))
			return false;
		return true;
	}

	/**
	 * Provide a string that identifies the storage services that this ILocation instance
	 * is useable in conjunction with.
	 * @return The ID of the storage type this location is useable with
	 */
	public String getStorageId() {
		return STORAGE_ID;
	}


}
