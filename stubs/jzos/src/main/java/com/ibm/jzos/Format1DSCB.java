// Stand-in for z/OS data set access: the format 1 DSCB fields, taken from a data set's attributes.
package com.ibm.jzos;

import java.util.Locale;
import java.util.Properties;

/**
 * The data set attributes a VTOC format 1 DSCB holds, in their encoded form: DS1RECFM bits
 * (F 0x80, V 0x40, U 0xC0, B 0x10, S 0x08, A 0x04, M 0x02), DS1DSORG (PS 0x4000, PO 0x0200) and
 * DS1SCAL1 space units (CYL 0xC0, TRK 0x80, BLK 0x40).
 */
public class Format1DSCB {

	private final int blksize;
	private final int lrecl;
	private final int recfm;
	private final int scal1;
	private final int scal3;
	private final int dsorg;

	Format1DSCB(Properties attributes, boolean partitioned) {
		this.lrecl = intValue(attributes.getProperty(DataSetStore.LRECL), DataSetStore.DEFAULT_LRECL);
		this.blksize = intValue(attributes.getProperty(DataSetStore.BLKSIZE), 0);
		this.recfm = encodeRecfm(attributes.getProperty(DataSetStore.RECFM, DataSetStore.DEFAULT_RECFM));
		String unit = attributes.getProperty(DataSetStore.SPACE_UNIT, "BLK"); //$NON-NLS-1$
		this.scal1 = "CYL".equals(unit) ? 0xC0 : "TRK".equals(unit) ? 0x80 : 0x40; //$NON-NLS-1$ //$NON-NLS-2$
		this.scal3 = intValue(attributes.getProperty(DataSetStore.SECONDARY), 0);
		String org = attributes.getProperty(DataSetStore.DSORG, partitioned ? "PO" : "PS"); //$NON-NLS-1$ //$NON-NLS-2$
		this.dsorg = org.startsWith("PO") ? 0x0200 : 0x4000; //$NON-NLS-1$
	}

	private static int intValue(String s, int dflt) {
		try {
			return s == null ? dflt : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	private static int encodeRecfm(String recfm) {
		String r = recfm.toUpperCase(Locale.US);
		int bits = 0;
		if (r.startsWith("U")) { //$NON-NLS-1$
			bits = 0xC0;
		} else if (r.startsWith("V")) { //$NON-NLS-1$
			bits = 0x40;
		} else if (r.startsWith("F")) { //$NON-NLS-1$
			bits = 0x80;
		}
		for (char c : r.substring(Math.min(1, r.length())).toCharArray()) {
			switch (c) {
			case 'B':
				bits |= 0x10;
				break;
			case 'S':
				bits |= 0x08;
				break;
			case 'A':
				bits |= 0x04;
				break;
			case 'M':
				bits |= 0x02;
				break;
			default:
				break;
			}
		}
		return bits;
	}

	public int getDS1BLKL() {
		return blksize;
	}

	public int getDS1LRECL() {
		return lrecl;
	}

	public int getDS1RECFM() {
		return recfm;
	}

	public int getDS1SCAL1() {
		return scal1;
	}

	public int getDS1SCAL3() {
		return scal3;
	}

	public int getDS1DSORG() {
		return dsorg;
	}
}
