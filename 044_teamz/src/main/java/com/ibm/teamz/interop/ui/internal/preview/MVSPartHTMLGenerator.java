/*
 * Builds the preview of one IMVSPart as labels and line breaks under a root composite. In
 * embeddable mode it adds only an item container and a no-description label. Otherwise it builds a
 * teaser: the part icon, the name and any comment, an error line when the part is invalid, and
 * bold-captioned rows for host, PDS, member and extension. Icon URLs come from bundle images, and
 * setTag makes the bold captions.
 */
package com.ibm.teamz.interop.ui.internal.preview;

import com.ibm.team.jface.JazzResources;
import com.ibm.team.jface.preview.HTMLGenerator;
import com.ibm.teamz.internal.interop.ui.Messages;
import com.ibm.teamz.interop.ide.ui.Activator;
import com.ibm.teamz.interop.ui.IMVSPart;

import org.eclipse.jface.resource.ImageDescriptor;

public class MVSPartHTMLGenerator extends HTMLGenerator {
	private static final ImageDescriptor MVSPART_ICON = Activator.getImageDescriptor("icons/view16/zOSJLPEX.gif");
	private static final ImageDescriptor ERROR_OVERLAY_ICON = Activator.getImageDescriptor("icons/ovr16/error_co.gif");
	private static final String CONSTANT_COLON_SEP = ": ";
	private static final String CONSTANT_LT = "<";
	private static final String CONSTANT_GT = ">";
	private static final String CONSTANT_LT_END = "</";
	/**
	 * The part being shown; set once in the constructor and read by createControl.
	 */
	private IMVSPart fMember;
	
	public MVSPartHTMLGenerator(IMVSPart member) {
		super();
		
		fMember = member;
	}
	
	protected void createControl(Composite root) {
		// Shown in place of a host, PDS or member value that is null.
		final String UNKNOWN_LABEL = Messages.MVSPartHTMLGenerator_UNKNOWN_LABEL;
		if (getInfo().isEmbeddeble) {
			Container table = new Container(this, root);
			table.setCSSClass("item");

			Label label = new Label(this, Messages.MVSPartHTMLGenerator_NO_DESCRIPTION_LABEL);
		} else {
			Container teaser = new Container(this, root);
			teaser.setCSSClass("teaser");
	
			Label icon = new Label(this, teaser, ""); //$NON-NLS-1$
			icon.setImage(getMVSPartImageURL());
			icon.setCSSClass("icon");
			
			final String baseName = fMember.getNameWithoutExtension();
			Label label = new Label(this, teaser, baseName);
			
			final String comment = fMember.getComment();
			// The colon separator is only added along with a comment, so a part without one shows
			// just its name.
			if (comment != null) {
				label = new Label(this, teaser, CONSTANT_COLON_SEP);
				label = new Label(this, teaser, comment);
			}
			new LineBreak(this, teaser);
	
			// An invalid part gets a blank line, the error overlay icon and a format message
			// before the detail rows.
			if (!fMember.isValid()) {
				new LineBreak(this, teaser);

				icon = new Label(this, teaser, ""); //$NON-NLS-1$
				icon.setImage(getInvalidImageURL());
				icon.setCSSClass("icon");
				final String detail = Messages.MVSPartHTMLGenerator_INVALID_FORMAT_MESSAGE;
				label = new Label(this, teaser, detail);
				new LineBreak(this, teaser);
			}
			
			new LineBreak(this, teaser);
			
			label = new Label(this, teaser, setTag(Messages.MVSPartHTMLGenerator_HOST_LABEL, "b"));
			label = new Label(this, teaser, " ");
			String detail = fMember.getHost();
			if (detail == null)
				detail = UNKNOWN_LABEL;
			label = new Label(this, teaser, detail);
			new LineBreak(this, teaser);
			
			label = new Label(this, teaser, setTag(Messages.MVSPartHTMLGenerator_PDS_LABEL, "b"));
			label = new Label(this, teaser, " ");
			detail = fMember.getPDSName();
			if (detail == null)
				detail = UNKNOWN_LABEL;
			label = new Label(this, teaser, detail);
			new LineBreak(this, teaser);
			
			label = new Label(this, teaser, setTag(Messages.MVSPartHTMLGenerator_MEMBER_LABEL, "b"));
			label = new Label(this, teaser, " ");
			detail = baseName;
			if (detail == null)
				detail = UNKNOWN_LABEL;
			label = new Label(this, teaser, detail);
			new LineBreak(this, teaser);

			label = new Label(this, teaser, setTag(Messages.MVSPartHTMLGenerator_EXTENSION_LABEL, "b"));
			label = new Label(this, teaser, " ");
			final String memberName = fMember.getName();
			// The extension is what follows the base name and one separator character. For
			// example, name PROG.cbl with base PROG gives substring(5), which is cbl. Equal
			// lengths mean no extension, so the caption stands alone.
			if (baseName.length() != memberName.length()) {
				detail = memberName.substring(baseName.length()+1);
				label = new Label(this, teaser, detail);
			}
		}
	}

	/**
	 * Both icon getters turn a bundle image descriptor into a URL string for the generated page.
	 */
	private String getMVSPartImageURL() {
		return JazzResources.getConformingURL(JazzResources.createURL(MVSPART_ICON));
	}
   
	private String getInvalidImageURL() {
		return JazzResources.getConformingURL(JazzResources.createURL(ERROR_OVERLAY_ICON));
	}
   
    /**
     * Wraps text in an opening and closing tag; for example, setTag("Host", "b") gives
     * <b>Host</b>.
     */
    private String setTag(String text, String tag) {
    	final StringBuffer sb = new StringBuffer();
    	sb.append(CONSTANT_LT);
    	sb.append(tag);
    	sb.append(CONSTANT_GT);
    	sb.append(text);
    	sb.append(CONSTANT_LT_END);
    	sb.append(tag);
    	sb.append(CONSTANT_GT);
    	return sb.toString();
    }
}
