/*
 * Sets up the example graph analysis. It builds a GraphModel with its own AnalysisGraphManager,
 * wraps it in a GraphInfo that supplies the image, text and legend, and then hands over to
 * GraphAnalysisJob. The constructor fills these in at once through initGraphDetails. GraphInfo is
 * an inner class, so its legend builder writes the outer job's legend field and reads its
 * graphModel, and buildComponent must run before getPercent measures that legend.
 */
package com.ez.graphs.viewer.example;

import com.ez.common.ui.ImageDescriptorProvider;
import com.ez.graphs.viewer.Activator;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.gui.graphs.ContentProvider;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.graph.AnalysisGraphManager;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.gui.LegendPanel;
import com.ez.workspace.analysis.graph.job.GraphAnalysisJob;
import com.ez.workspace.analysis.graph.model.AbstractAnalysisGraphModel;
import com.ez.workspace.analysis.graph.model.GraphInfoAdapter;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISelectionListener;

/** The job associated to a graph analysis
 * It should create the GraphInfo object.
 */
public class TestGraphJob extends GraphAnalysisJob {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n"
			+ "\ufffd\ufffd Copyright IBM Corp. 2003, 2018.\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	private TSEGraphManager graphManager;

	/** Constructor
	 */
	public  TestGraphJob(EZEntityID entityID) {
		super(entityID);

		this.initGraphDetails();
	}


	/** Add details to the graph */
	@Override
	protected void initGraphDetails() {
		// The new model builds its graph at once, and its manager is kept in graphManager.
		this.graphModel = new GraphModel(new AnalysisGraphManager());
		this.graphManager = this.graphModel.getGraphManager();

		this.graphInfo = new GraphInfo(this.id);
		// The job itself is registered as the close hook of its info object.
		this.graphInfo.setCloseHook(this);

		// A default content provider, with export turned off, is added only when the info has
		// none.
		if (this.graphInfo.getContentProviders() == null) {
			ContentProvider icp = new ContentProvider(null);
			icp.setHasExport(false);
			this.graphInfo.setContentProvider(icp);
		}
		// Runs last, so the superclass sees the model and info created above.
		super.initGraphDetails();
	}

	/** Compute the results */
	@Override
	protected void computeResults(AbstractAnalysisGraphModel agm,
			IProgressMonitor monitor) {

	}

	/** Build the components
	 */
	@Override
	public void buildComponents(final Composite composite) {
		super.buildComponents(composite);
	}

	/** Graph information
	 */
	public class GraphInfo extends GraphInfoAdapter {

		public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
				+ "5737-B16\n"
				+ "\ufffd\ufffd Copyright IBM Corp. 2003, 2016.\n"
				+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
				+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

		/** Constructor
		 */
		public GraphInfo(EZEntityID id) {
			super(id);
		}

		/** Get the image associated with the information */
		@Override
		public Image getImage() {
			// Creates the icon once and caches it in the inherited image field, so later calls
			// return the same Image.
			if (this.image == null) {
				this.image = Activator.getImageDescriptor(
						"icons/erd.png").createImage();
			}
			return this.image;
		}

		/** Get the text associated with the information */
		@Override
		public String getText() {
			// Joins the analysis inputs with commas and appends "test" with no separator, so
			// inputs A and B give "A,Btest". With no analysis segment or no input set, the text is
			// just "test".
			StringBuffer buf = new StringBuffer();
			EZEntityID entityID = this.getID();
			AnalysisIDSegment seg = (AnalysisIDSegment) entityID
			.getSegment(AnalysisIDSegment.class);
			if (seg != null) {
				AbstractAnalysis analysis = (AbstractAnalysis) seg.getAnalysis();
				Set set = analysis.getInputSet();
				if (set != null) {
					Iterator tIt = set.iterator();
					while (tIt.hasNext()) {
						if (buf.length() > 0) {
							buf.append(",");
						}
						// Each input must be a String or the cast throws, and the order follows
						// the set's iterator.
						buf.append(((String) tIt.next()));
					}
				}
			}
			buf.append("test");
			return buf.toString();
		}

		/** Get the panel / control that represents the legend */
		@Override
		public ComponentBuilderInterface getLegendControl() {
			return new ComponentBuilderInterface() {

				public Composite buildComponent(Composite parent) {
					ScrolledComposite sc = new ScrolledComposite(parent, SWT.H_SCROLL
							| SWT.V_SCROLL);
					// +------------------+
					// | Legend |
					// +------------------+
					TestGraphJob.this.legend = new LegendPanel(sc, SWT.NONE);
					// The panel was just stored on the outer job, and its images are resolved
					// through the bundle's Activator.
					TestGraphJob.this.legend
					.setImageDescriptorProvider(new ImageDescriptorProvider() {
						public ImageDescriptor getImageDescriptor(String image) {
							return Activator.getImageDescriptor(image);
						}
					});

					TestGraphJob.this.graphModel.getUIStyle();

					sc.setContent(TestGraphJob.this.legend);
					sc.setExpandHorizontal(true);
					sc.setExpandVertical(true);
					// The legend is packed before its size is read, so the minimum size lets the
					// scrolled area show scroll bars once the view is smaller than the legend.
					TestGraphJob.this.legend.pack();

					sc.setMinSize(TestGraphJob.this.legend.getSize());
					return sc;
				}

				public int getPercent() {
					// Gives, in whole percent, the share of the grandparent's width left beside
					// the legend: a width of 400 with a legend of 100 gives 100*300/400 = 75. The
					// width must be non-zero, and a legend wider than its container yields a
					// negative value.
					int legendW = TestGraphJob.this.legend.getSize().x;
					int x = TestGraphJob.this.legend.getParent().getParent().getSize().x;
					int percent = 100 * (x - legendW) / x;
					return percent;
				}
			};
		}

		/** Returns whether the graph has a legend */
		@Override
		public boolean hasLegend() {
			return false;
		}

		/** Methods related with selection */
		@Override
		public ISelectionListener getSelectionListener() {
			return null;
		}
	}
}
