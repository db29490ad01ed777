package com.ez.graphs.screenlayout;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.graphs.viewer.utils.SharedImages;
import com.ez.internal.graphmodel.CloseHook;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.graph.gui.ComponentBuilderInterface;
import com.ez.workspace.analysis.graph.job.DefaultGraphJobAdapter;
import com.ez.workspace.analysis.graph.model.GraphFilterInfo;
import com.ez.workspace.analysis.graph.model.GraphInfo;
import com.ez.workspace.analysis.graph.model.StructureContentProvider;
import com.ez.workspace.change.DirtyStatus;
import com.ez.workspace.model.EZWorkspace;
import com.ez.workspace.model.segments.AnalysisIDSegment;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;
import com.ibm.ad.oauth2.fileservice.FileAuthUtils;
import com.ibm.ad.oauth2.model.HttpResponseConsumer;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.JFacePreferences;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISelectionListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A job that will read a file, which contains the layout of a screen, and display its content
 * 
 */
public class ScreenLayoutAnalysisJob extends DefaultGraphJobAdapter {

	/** Copyright Statement */
	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$
			"5737-B16\n" + //$NON-NLS-1$
			"\ufffd\ufffd Copyright Sample Vendor" + " 2003, 2019" + ".\n" + //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
			"restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n"; //$NON-NLS-1$

	private static final Logger L = LoggerFactory.getLogger(ScreenLayoutAnalysisJob.class);

	private static final String DEFAULT_ADS_FOLDER = "Ads"; //$NON-NLS-1$

	private static final String DEFAULT_NATURAL_FOLDER = "NATURAL"; //$NON-NLS-1$

	private static final String DEFAULT_IMS_FOLDER = "IMS"; //$NON-NLS-1$

	private static final String FILE_EXTENSION = ".txt"; //$NON-NLS-1$

	private EZEntityID screenID;

	private EZEntityID fileEntity;

	private ProjectInfo projectInfo;

	// the file content will be placed here for display
	private Text screenLayoutText;

	/**
	 * Set only after a successful read. An empty string counts as unread, so the next run reads
	 * the file again.
	 */
	private String screenLayoutTextContent;

	/**
	 * Built from screenLayoutTextContent on the first reverse and reused after that.
	 */
	private String screenLayoutTextContentRev; // reversed string

	private boolean screenLayoutTextRev = false; // is reversed?

	// general info object of this graph job
	private ScreenGraphInfo graphInfo;

	private Action reverseAction;

	/**
	 * initialize must run before the job is used: it sets fileEntity and projectInfo, which
	 * getPath and the tab label depend on. screenID is also the key that closing() uses to remove
	 * the job.
	 */
	public ScreenLayoutAnalysisJob(final EZEntityID screenID) {
		super(Messages.getString(ScreenLayoutAnalysisJob.class, "layout.job.text")); //$NON-NLS-1$
		setUser(true);
		this.screenID = screenID;

		// get inputs parameters from the analysisId entity
		initialize(screenID);
		L.info("ScreenLayoutAnalysisJob(EZEntityID={})", screenID); //$NON-NLS-1$

		graphInfo = new ScreenGraphInfo();
	}

	/**
	 * @param info
	 *            name of the job
	 */
	public ScreenLayoutAnalysisJob(final String info) {
		// This constructor leaves screenID, fileEntity, projectInfo and graphInfo null.
		super(info);
	}

	/**
	 * Analysis initialization.<br>
	 * In this method the fileEntity(the selected screen) and the project file location are retrieved.
	 * 
	 * @param id
	 *            entity id
	 */
	private void initialize(final EZEntityID id) {
		// Get the context and the input set from EZEntityID
		final EZSegment segment = id.getSegment(AnalysisIDSegment.class);
		// Without an analysis segment, fileEntity and projectInfo stay null.
		if (segment != null) {
			analysis = (AbstractAnalysis) ((AnalysisIDSegment) segment).getAnalysis();

			// selected screen
			final List inputs = (List) ((AbstractAnalysis) analysis).getContextValue("input_list"); //$NON-NLS-1$
			// Only the first input is used, and it must be an EZEntityID carrying an
			// EZSourceScreenIDSg segment.
			fileEntity = (EZEntityID) inputs.get(0);

			// project info
			projectInfo = (ProjectInfo) ((AbstractAnalysis) analysis).getContextValue("PROJECT_INFO"); //$NON-NLS-1$

		}
	}

	@Override
	public void init() {

	}

	@Override
	public boolean belongsTo(final Object family) {
		if ("GRAPH_JOB".equals(family)) { //$NON-NLS-1$
			return true;
		}

		return false;
	}

	@Override
	public void buildComponents(final Composite parent) {
		final Runnable runnable = new Runnable() {
			@Override
			public void run() {

				// Controls are created only when there is no live scrolled composite. Repeated
				// calls keep the same Text widget, and the controls are rebuilt only after
				// disposal.
				if (graphInfo == null || graphInfo.sc == null || graphInfo.sc.isDisposed()) {
					ScrolledComposite scrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
					scrolledComposite.setLayoutData(new GridData(GridData.FILL_BOTH));

					screenLayoutText = new Text(scrolledComposite, SWT.BORDER | SWT.MULTI);
					// the next line makes the Text readonly but keeps the write colors (black instead of grey)
					screenLayoutText.setEditable(false);

					scrolledComposite.setContent(screenLayoutText);

					screenLayoutText.setLayoutData(new GridData(GridData.FILL_BOTH));

					screenLayoutText.setFont(JFaceResources.getTextFont());

					// Registers at most one font listener per ScreenGraphInfo, however often the
					// controls are rebuilt.
					graphInfo.addPropertyChangeListener();
					graphInfo.sc = scrolledComposite;
				}

			}
		};
		// SWT widgets must be created on the UI thread. syncExec also blocks until they exist, so
		// callers can use screenLayoutText right after.
		Display.getDefault().syncExec(runnable);
	}

	@Override
	protected IStatus run(final IProgressMonitor monitor) {

		// A one-element array lets the runnable hand back a result. syncExec finishes before the
		// return, so status[0] holds the final value.
		final IStatus[] status = new IStatus[] { Status.OK_STATUS };
		// The file is fetched here, off the UI thread, when it has not been read yet.
		final String[] readPath = new String[1];
		final String[] readContent = new String[1];
		final Exception[] readError = new Exception[1];
		if (screenLayoutTextContent == null || screenLayoutTextContent.equals("")) { //$NON-NLS-1$
			try {
				readPath[0] = getPath(); // throws RuntimeException for unknown screen type
				readContent[0] = readFile(readPath[0]);
			} catch (final Exception e) {
				readError[0] = e;
			}
		}
		// The rest runs on the UI thread because it sets widget text and opens dialogs.
		Display.getDefault().syncExec(new Runnable() {

			@Override
			public void run() {
				// get job start time
				final long jobStartTime = System.currentTimeMillis();
				// log job start time
				L.info(
						"{} - start time: {}", //$NON-NLS-1$
						analysis.getType().toString(),
						(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")).format(new Date())); //$NON-NLS-1$

				// read the file content only once
				if (screenLayoutTextContent == null || screenLayoutTextContent.equals("")) { //$NON-NLS-1$

					// If getPath throws, path stays null and the error dialog shows it as null.
					String path = null;
					String content = null;
					boolean exception = false;

					path = readPath[0];
					content = readContent[0];
					if (readError[0] != null) {
						// display message dialog
						exception = true;

						MessageDialog.openError(screenLayoutText.getShell(),
								Messages.getString(ScreenLayoutAnalysisJob.class, "openFileError.dialog.title"), //$NON-NLS-1$
								Messages.getString(ScreenLayoutAnalysisJob.class, "openFileError.dialog.message", //$NON-NLS-1$
										new String[] { path }));

					}

					// Null content without an exception means no consumer, no reader, a stream
					// with no lines, or an IOException before any line was read. All of these end
					// in CANCEL_STATUS.
					if (content != null) {
						// the file was successfully read
						screenLayoutTextContent = content;
						screenLayoutText.setText(content);
						screenLayoutText.pack();

						status[0] = Status.OK_STATUS;
					}
					else {
						if (!exception) {
							// the file was not found. The exception scenario handles itself the case
							path = getPath();
							if (path != null) {
								MessageDialog.openError(
										screenLayoutText.getShell(),
										Messages.getString(
												ScreenLayoutAnalysisJob.class,
												"messageDialog.error.title.fileNotFound"), //$NON-NLS-1$
										Messages.getString(
												ScreenLayoutAnalysisJob.class,
												"messageDialog.message.error.fileNotFound") //$NON-NLS-1$
												.replace("%PATH%", path) //$NON-NLS-1$
												.replace("%NAME%", getScreenName())); //$NON-NLS-1$
							}

						}

						// no content could be read
						status[0] = Status.CANCEL_STATUS;
					}
				}

				// Runs on every run, even when the content was already loaded. reverseAction must
				// exist by now; it is created through getToolBarItems.
				changeActionsState();
				// log job duration
				final long jobDuration = System.currentTimeMillis() - jobStartTime;
				L.info("{} - duration: {} ms.", analysis.getType().toString(), jobDuration); //$NON-NLS-1$

			}
		});

		// When content is already cached, reading is skipped and this stays OK_STATUS.
		return status[0];
	}

	@Override
	public void markAsDirty() {
		// Nothing to do in this case.
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public GraphInfo getGraphInfo() {
		return graphInfo;
	}

	@Override
	public void closing() {

		// remove job from workspace cache
		final EZWorkspace ws = EZWorkspace.getInstance();
		// Removes this instance from the workspace cache under the same screenID and class used to
		// look it up.
		ws.removeJob(screenID, getClass(), this);

		analysis = null;
		projectInfo = null;
		reverseAction = null;
		// Setting the field to null makes a late font change take the null branch in
		// ScreenPropertyChangeListener.
		if (screenLayoutText != null) {
			screenLayoutText.dispose();
			screenLayoutText = null;
		}
		if (graphInfo != null) {
			graphInfo.dispose();
			graphInfo = null;
		}
	}

	/**
	 * The "content" property of the File Service object will be read for the specified file name. In case of error, the exception will be
	 * logged and rethrown.
	 * 
	 * @param filePath
	 * @return the file's content or null if the stream couldn't be opened (logged to provide information)
	 * @throws Exception
	 */
	private String readFile(final String filePath) throws Exception {

		// Returns null when nothing was read. Download errors are logged, shown and rethrown.
		// After an IOException, the lines read so far are still returned.
		String line;
		StringBuffer text = null;
		BufferedReader bufferedReader = null;
		try {
			InputStream inputStream = null;
			Reader reader = null;
			// The system property "screenLayoutEnc" names the charset for decoding. When it is
			// unset, the platform default is used.
			final String encoding = System.getProperty("screenLayoutEnc"); //$NON-NLS-1$
			try {
				HttpResponseConsumer consumer = null;
				try {
					consumer = FileAuthUtils.getFileContent(filePath);
				} catch (Exception e) {
					L.error("error downloading file: {}", filePath, e); //$NON-NLS-1$
					final String msg = Messages.getString(ScreenLayoutAnalysisJob.class, "openFileError.message", new String[] { filePath });
					LogUtil.displayErrorMessage(e, msg, Activator.getDefault(), false);
					throw e;
				}

				if (consumer != null) {
					// The content arrives as a String. It is encoded with the charset the reader
					// then decodes it with, so the text comes out as it went in.
					inputStream = new ByteArrayInputStream(consumer.getContent().getBytes(charsetOf(encoding)));
				} else {
					L.info("no content returned from FileService for file {}", filePath); //$NON-NLS-1$
				}

				if (inputStream != null) {
					try {
						if (encoding != null) {
							reader = new InputStreamReader(inputStream, encoding);
						} else {
							reader = new InputStreamReader(inputStream);
						}
					} catch (UnsupportedEncodingException encodingException) {
						L.error("Encoding {} not supported; the default one will be used", encoding, encodingException); //$NON-NLS-1$
						final String msg = Messages.getString(ScreenLayoutAnalysisJob.class, "wrongEncoding.error.message", new String[] { encoding });
						LogUtil.displayErrorMessage(encodingException, msg, Activator.getDefault());
						try {
							reader = new InputStreamReader(inputStream);
						} catch (Exception e) {
							L.error("error reading with default charset", e); //$NON-NLS-1$
						}
					}

					if (reader != null) {
						bufferedReader = new BufferedReader(reader);
						while ((line = bufferedReader.readLine()) != null) {
							// A separator goes before every line except the first, so there is
							// never a trailing newline. For example, "A\r\nB\n" becomes "A\nB". A
							// stream with no lines leaves text null.
							if (text == null) {
								text = new StringBuffer();
							} else {
								text.append("\n"); //$NON-NLS-1$
							}

							text.append(line);
						}
					} else {
						L.warn("stream reader is null"); //$NON-NLS-1$
					}
				} else {
					L.warn("input stream is null"); //$NON-NLS-1$
				}
			} finally {
				// close the stream if opened
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			}

		} catch (final IOException ex) {
			L.warn("IOException", ex); //$NON-NLS-1$
		}

		if (text != null) {
			return text.toString();
		}

		return null;
	}

	/**
	 * The named charset; the platform default when no name is given or it is not supported.
	 */
	private static Charset charsetOf(final String encoding) {
		try {
			return encoding == null ? Charset.defaultCharset() : Charset.forName(encoding);
		} catch (final IllegalArgumentException e) {
			return Charset.defaultCharset();
		}
	}

	/**
	 * Returns the path that correspond to the selected file.<br>
	 * The File Separator that depends on OS is used
	 * 
	 * @return path
	 */
	private String getPath() {

		// The path is projectLocation plus a subfolder chosen by screen type. For example, type
		// 118 with location "/p" and screen "S1" gives "/p/MapLayouts/Ads/S1.txt" where the
		// separator is "/". Types 119 and 121 use the map set as the folder. Any other type
		// throws.
		String path = (String) projectInfo.getInfo().get("projectLocation"); //$NON-NLS-1$
		final EZSourceScreenIDSg ezSourceScreenIDSg = (EZSourceScreenIDSg) fileEntity.getSegment(EZSourceScreenIDSg.class);

		switch (ezSourceScreenIDSg.getScreenType()) {
		case 65:
			// IMS
			path += File.separator + "MapLayouts" + File.separator + DEFAULT_IMS_FOLDER + File.separator + ezSourceScreenIDSg.getMapSet() //$NON-NLS-1$
					+ FILE_EXTENSION;
			break;

		case 118:
			// ADS
			path += File.separator + "MapLayouts" + File.separator + DEFAULT_ADS_FOLDER + File.separator + ezSourceScreenIDSg.getScreenName() //$NON-NLS-1$
					+ FILE_EXTENSION;
			break;

		case 119:
			path += File.separator + "MapLayouts" + File.separator + ezSourceScreenIDSg.getMapSet() + File.separator //$NON-NLS-1$
					+ ezSourceScreenIDSg.getScreenName() + FILE_EXTENSION;
			break;

		case 120:
			// NATURAL
			path += File.separator + "MapLayouts" + File.separator + DEFAULT_NATURAL_FOLDER + File.separator //$NON-NLS-1$
					+ ezSourceScreenIDSg.getScreenName() + FILE_EXTENSION;
			break;

		case 121:
			path += File.separator + "ScreensLayout" + File.separator + ezSourceScreenIDSg.getMapSet() + File.separator //$NON-NLS-1$
					+ ezSourceScreenIDSg.getScreenName() + FILE_EXTENSION;
			break;

		default:
			path = null;
			throw new RuntimeException(
					Messages.getString(
							ScreenLayoutAnalysisJob.class,
							"noPath.exception", //$NON-NLS-1$
							new String[] { String.valueOf(ezSourceScreenIDSg.getScreenType()) }));
		}

		L.debug("path={}", path); //$NON-NLS-1$
		return path;
	}

	/**
	 * Returns the name of the selected screen
	 * 
	 * @return String
	 */
	private String getScreenName() {
		final EZSourceScreenIDSg ezSourceScreenIDSg = (EZSourceScreenIDSg) fileEntity.getSegment(EZSourceScreenIDSg.class);
		return ezSourceScreenIDSg.getScreenName();
	}

	/**
	 * Property listener for the screen layout font change. It changes the text font with that selected by the user
	 * 
	 */
	private class ScreenPropertyChangeListener implements IPropertyChangeListener {
		@Override
		public void propertyChange(final PropertyChangeEvent event) {
			// Only the JFace text font property is handled. The listener can outlive the widget,
			// hence the null and disposed checks.
			if (event.getProperty().equals("org.eclipse.jface.textfont")) { //$NON-NLS-1$

				if (screenLayoutText == null) {
					L.info("screenLayoutText is null "); //$NON-NLS-1$
				} else if (screenLayoutText.isDisposed()) {
					L.info("screenLayoutText is disposed"); //$NON-NLS-1$
				} else {
					screenLayoutText.setFont(JFaceResources.getTextFont());
					screenLayoutText.pack();
				}
			}
		}
	}

	protected void createEdgesActions() {

		// The action is created once and reused by every toolbar contribution.
		if (reverseAction == null) {

			reverseAction = new Action(Messages.getString(ScreenLayoutAnalysisJob.class, "action.label.reverse"), IAction.AS_PUSH_BUTTON) { //$NON-NLS-1$
				@Override
				public void run() {
					revertString();
				}
			};

			reverseAction.setEnabled(screenLayoutTextContent != null);
			reverseAction.setImageDescriptor(Activator.getImageDescriptor("icons/text_mirror.png")); //$NON-NLS-1$

		}

	}

	/**
	 * Each call adds a new separator but the same action instance.
	 */
	protected void contributeEdgesEntries(final List<ContributionItem> menus) {

		createEdgesActions();

		menus.add(new Separator());
		menus.add(new ActionContributionItem(reverseAction));

	}

	private void changeActionsState() {
		// Mirroring needs the text of a file that was read.
		reverseAction.setEnabled(screenLayoutTextContent != null);
	}

	private void revertString() {
		// the reversed content is computed only once
		if (screenLayoutTextContentRev == null) {
			// screenLayoutTextContent must be non-null, so a file must have been read first. Each
			// line is reversed on its own and line order is kept: "AB\nCD" becomes "BA\nDC". Blank
			// lines inside the text are kept.
			final String[] ss = screenLayoutTextContent.split("\n"); //$NON-NLS-1$
			StringBuffer contentBuffer = null;
			for (final String s : ss) {
				if (contentBuffer == null) {
					contentBuffer = new StringBuffer();
				} else {
					contentBuffer.append("\n"); //$NON-NLS-1$
				}
				contentBuffer.append(new StringBuffer(s).reverse().toString());
			}
			screenLayoutTextContentRev = contentBuffer.toString();
		}

		// toggle revert
		screenLayoutTextRev = !screenLayoutTextRev;
		// Each call flips between the cached reversed text and the text as read.
		if (screenLayoutTextRev) {
			// set reverted text
			screenLayoutText.setText(screenLayoutTextContentRev);
			screenLayoutText.pack();
		} else {
			// set original text (just read from file)
			screenLayoutText.setText(screenLayoutTextContent);
			screenLayoutText.pack();
		}

	}

	/**
	 * "General" information Interface
	 */
	private class ScreenGraphInfo implements GraphInfo {

		/* title image */
		private Image image;

		/* our graph */
		ScrolledComposite sc;

		/* property change listener */
		private IPropertyChangeListener propertyChangeListener;

		/*
		 * custom image
		 */
		public ScreenGraphInfo() {
			// Registered under the same key that getImage looks up.
			SharedImages.registerImage("screenLayout", "icons/screen_layout.png"); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public EZEntityID getID() {
			return screenID;
		}

		@Override
		public List getMenuItems() {
			return null;
		}

		@Override
		public List getToolBarItems() {
			final List<ContributionItem> contributionItemList = new ArrayList<>();
			contributeEdgesEntries(contributionItemList);
			return contributionItemList;
		}

		@Override
		public Map getGlobalActionsContributions() {
			return null;
		}

		@Override
		public MenuManager getContextManager() {
			return null;
		}

		@Override
		public ContentViewer getViewer() {
			return null;
		}

		@Override
		public Composite getControl() {
			return sc;
		}

		@Override
		public CloseHook getCloseHook() {
			// The enclosing job is the close hook, so its closing() releases the job's resources.
			return ScreenLayoutAnalysisJob.this;
		}

		@Override
		public Object getOverviewComponent() {
			return null;
		}

		@Override
		public Set<StructureContentProvider> getContentProviders() {
			return null;
		}

		@Override
		public Component getCanvasComponent() {
			return null;
		}

		@Override
		public Image getImage() {
			image = SharedImages.getImage("screenLayout"); //$NON-NLS-1$
			return image;
		}

		@Override
		public String getText() {
			final EZSourceScreenIDSg ezSourceScreenIDSg = (EZSourceScreenIDSg) fileEntity.getSegment(EZSourceScreenIDSg.class);
			final int screenType = ezSourceScreenIDSg.getScreenType();
			String screenName = "";

			// The label depends on screen type. Type 119 joins map set and name, for example "M1 -
			// S1". An unlisted type gets an empty name.
			switch (screenType) {
			case 65:
				screenName = ezSourceScreenIDSg.getMapSet();
				break;
			case 118:
			case 120:
			case 121:
				screenName = ezSourceScreenIDSg.getScreenName();
				break;
			case 119:
				screenName = ezSourceScreenIDSg.getMapSet() + " - " + ezSourceScreenIDSg.getScreenName();
				break;
			default:
				break;
			}

			final String lbl = Messages.getString(ScreenLayoutAnalysisJob.class, "tab.lbl", new String[] { screenName, projectInfo.getName() }); //$NON-NLS-1$
			L.debug("analysis tab name: {}", lbl); //$NON-NLS-1$
			return lbl;
		}

		@Override
		public String getTooltip() {
			return null;
		}

		@Override
		public DirtyStatus getDirty() {
			return null;
		}

		@Override
		public boolean hasLinkWithEditor() {
			return false;
		}

		@Override
		public boolean hasLegend() {
			return false;
		}

		@Override
		public ComponentBuilderInterface getLegendControl() {
			return null;
		}

		@Override
		public void dispose() {
			if (sc != null) {
				sc.dispose();
			}
			// Detaching the listener stops the global preference store from keeping this info and
			// its job reachable.
			removePropertyChangeListener();
			image = null;
			sc = null;

		}

		@Override
		public ISelectionListener getSelectionListener() {
			return null;
		}

		@Override
		public GraphFilterInfo getGraphFilterInfo() {
			return null;
		}

		@Override
		public boolean checkResourcesInAnalsysis(final List<IResource> res, final DirtyStatus status) {
			return false;
		}

		@Override
		public void updateInfoAdapter(final GraphInfo cpy) {
			// Disposes the other info's composite and detaches its listener; this instance keeps
			// its own. copy.sc must be non-null here.
			if (cpy instanceof ScreenGraphInfo) {
				final ScreenGraphInfo copy = (ScreenGraphInfo) cpy;
				copy.sc.dispose();
				copy.removePropertyChangeListener();
			}
		}

		@Override
		public boolean isLegendAvailable() {
			return false;
		}

		// add the font PropertyChangeListener
		private void addPropertyChangeListener() {
			// the screen layout viewer has only ONE listener
			if (propertyChangeListener == null) {
				// we're creating a new listener per screen viewer
				propertyChangeListener = new ScreenPropertyChangeListener();
				// The JFace preference store is shared across the application, so every listener
				// added here must be removed in dispose.
				final IPreferenceStore prefStore = JFacePreferences.getPreferenceStore();
				prefStore.addPropertyChangeListener(propertyChangeListener);
			}
		}

		// remove the font PropertyChangeListener
		private void removePropertyChangeListener() {
			if (propertyChangeListener != null) {
				final IPreferenceStore prefStore = JFacePreferences.getPreferenceStore();
				prefStore.removePropertyChangeListener(propertyChangeListener);
			}
			// Cleared even when nothing was registered, so a later addPropertyChangeListener
			// registers a new listener.
			propertyChangeListener = null;
		}

		@Override
		public boolean isReport() {
			// not a report view
			return false;
		}

	}

}
