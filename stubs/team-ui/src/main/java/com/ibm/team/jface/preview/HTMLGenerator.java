// Stand-in for the team platform UI: builds a preview as a tree of HTML elements (containers, labels, line breaks).
package com.ibm.team.jface.preview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A subclass builds the elements under the root in {@link #createControl}; {@link #generate}
 * writes them as HTML. Label texts are HTML (callers put tags such as b in them).
 */
public abstract class HTMLGenerator {

	private IDomainAdapter.Info info = new IDomainAdapter.Info();
	private Composite root;

	/** Builds the elements and appends their HTML to the buffer. */
	public void generate(HashMap htmlHeader, StringBuffer out, IDomainAdapter.Info info) {
		this.info = info == null ? new IDomainAdapter.Info() : info;
		root = new Composite();
		createControl(root);
		root.write(out);
	}

	protected abstract void createControl(Composite root);

	protected IDomainAdapter.Info getInfo() {
		return info;
	}

	/** An element of the preview. */
	public abstract static class Element {
		private String cssClass;

		public void setCSSClass(String cssClass) {
			this.cssClass = cssClass;
		}

		String classAttribute() {
			return cssClass == null ? "" : " class=\"" + cssClass + "\""; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}

		abstract void write(StringBuffer out);
	}

	/** An element holding others. */
	public static class Composite extends Element {
		final List<Element> children = new ArrayList<Element>();

		Composite() {
		}

		@Override
		void write(StringBuffer out) {
			for (Element child : children) {
				child.write(out);
			}
		}
	}

	/** A block (div) in its parent. */
	public static class Container extends Composite {
		public Container(HTMLGenerator generator, Composite parent) {
			parent.children.add(this);
		}

		@Override
		void write(StringBuffer out) {
			out.append("<div").append(classAttribute()).append('>'); //$NON-NLS-1$
			super.write(out);
			out.append("</div>"); //$NON-NLS-1$
		}
	}

	/** Text (HTML), with an image before it when one is set. */
	public static class Label extends Element {
		private final String text;
		private String image;

		/** A label at the top of the preview. */
		public Label(HTMLGenerator generator, String text) {
			this(generator, generator.root, text);
		}

		public Label(HTMLGenerator generator, Composite parent, String text) {
			this.text = text;
			parent.children.add(this);
		}

		/** The URL of the image. */
		public void setImage(String url) {
			this.image = url;
		}

		@Override
		void write(StringBuffer out) {
			out.append("<span").append(classAttribute()).append('>'); //$NON-NLS-1$
			if (image != null) {
				out.append("<img src=\"").append(image).append("\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			out.append(text == null ? "" : text).append("</span>"); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** A line break. */
	public static class LineBreak extends Element {
		public LineBreak(HTMLGenerator generator, Composite parent) {
			parent.children.add(this);
		}

		@Override
		void write(StringBuffer out) {
			out.append("<br/>"); //$NON-NLS-1$
		}
	}
}
