/*
 * Reads a flow XML document through a SAX parser into a FlowElement tree, then hands the source
 * infos and files collected by the handler to TagFiller. getModel fetches the file text through
 * FileAuthUtils and parses it with a FlowSAXHandler. It stores the handler's files map in filesM
 * and records the outcome in exceptionStatus as one of the integer codes below. Callers read
 * getExceptionStatus and getFilesM after getModel returns. main runs the same parse-and-fill
 * sequence on a local file and then draws the model, while print and getIndent write the tree to
 * the trace log.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.data.utils.CanceledException;
import com.ibm.ad.oauth2.fileservice.FileAuthUtils;
import com.ibm.ad.oauth2.model.HttpResponseConsumer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 
 * Program flow extracted into a model
 * 
 */
public class XMLParser {
	private static final Logger LOGGER = LoggerFactory.getLogger(XMLParser.class);

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\ufffd\ufffd Copyright Example Corp. 2003, 2019.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
 
	/** exceptional cases */
	public final static int DOWNLOAD_EXCEPTION = 1;
	public final static int INTERRUPTED_EXCETPION = 2;
	public final static int SAX_PARSE_EXCEPTION = 3;
	public final static int CANCEL_EXCEPTION = 4;
	public final static int NOT_AUTHORIZED = 5;
	public final static int FILE_NOT_FOUND_EXCEPTION = 6;
	public final static int GENERIC_EXCEPTION = 7;
	public final static int IO_EXCEPTION = 8;
	public final static int NO_EXCEPTION = 0;

	/**
	 * Files collected by the handler during getModel; stays null if getModel fails before the
	 * parse step.
	 */
	private Map<String, ParsFile> filesM;
	/**
	 * Status of the latest getModel call; it is not reset on entry, so on an instance whose status
	 * is already non-zero getModel skips TagFiller.
	 */
	private int exceptionStatus = NO_EXCEPTION;

	public static void main(String[] args) {

		String xmlFilePath = "E:/xml_IR_parse/ACCT01_2.xml";
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		try {
			SAXParser saxParser = spf.newSAXParser();
			XMLReader xmlReader = saxParser.getXMLReader();

			// A null monitor is passed here, whereas getModel gives the handler 70 of its 100
			// progress units.
			FlowSAXHandler handler = new FlowSAXHandler(null);
			xmlReader.setContentHandler(handler);
			xmlReader.parse(new File(xmlFilePath).toURI().toString());

			FlowElement model = handler.getModel();
			print(0, model);			

			TagFiller tf = new TagFiller(null);
			tf.fill(handler.getSourceInfos(), handler.getFiles());

			DrawElements.doDraw(model);

		} catch (Exception e) {
			LOGGER.error("SAX parse exception:", e);
		}
	}

	/**
	 * Logs the element's type, source info and properties, then recurses into its statements with
	 * two more spaces: the root prints at indent 0, its statements at 2 and theirs at 4. Nothing
	 * is logged unless trace is enabled.
	 */
	private static void print(int indent, FlowElement element) {
		if (LOGGER.isTraceEnabled()) {
			if (element == null) {
				LOGGER.debug("no element");
				return;
			}
			LOGGER.trace(new StringBuilder(getIndent(indent)).append(element.getType()).toString());
			LOGGER.trace("{} :: {}", getIndent(indent), element.getSourceInfo());
			LOGGER.trace("{} properties :: {}", getIndent(indent), element.getProperties());
			if (element.getStatements() != null) {
				LOGGER.trace("{} statements :: ", getIndent(indent));
				for (FlowElement fe : element.getStatements()) {
					print(indent + 2, fe);
				}
			}
		}
	}

	/**
	 * A zero or negative indent yields an empty string.
	 */
	private static String getIndent(int indent) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < indent; i++)
			sb.append(" ");
		return sb.toString();
	}

	/**
	 * Sets a parser feature, ignoring parsers that do not support it.
	 */
	private static void setFeatureQuietly(SAXParserFactory spf, String feature, boolean value) {
		// Any exception from the factory, such as an unrecognized feature, is logged at debug and
		// swallowed, so the parser is still built without that feature.
		try {
			spf.setFeature(feature, value);
		} catch (Exception e) {
			LOGGER.debug("feature not supported: {}", feature, e);
		}
	}

	/**
	 * Main method for extracting model and source code from specified file
	 * 
	 * @param xmlFilePath
	 * @param projectName
	 * @param programTypeId
	 * @param pmonitor 
	 * @return model of the flow
	 */
	public FlowElement getModel(String xmlFilePath, String projectName, int programTypeId, IProgressMonitor pmonitor) {
		// Returns the handler's model, or null when building the parser or any later step throws.
		// If fetching the file fails, it still returns whatever the handler holds with nothing
		// parsed.
		FlowElement fModel = null;

		// Progress is split into 100 units, of which 70 go to the SAX handler.
		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		
		SAXParserFactory spf = SAXParserFactory.newInstance();
		LOGGER.debug("SPF: {}", spf);
		LOGGER.debug("namespace aware: {}", spf.isNamespaceAware());
		// Namespace processing and validation are both turned off before the parser is created.
		spf.setNamespaceAware(false);
		LOGGER.debug("is validating: {}", spf.isValidating());
		spf.setValidating(false);		
		// no external entities or DTDs are resolved from the parsed content
		setFeatureQuietly(spf, "http://xml.org/sax/features/external-general-entities", false);
		setFeatureQuietly(spf, "http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureQuietly(spf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		
		try {
			SAXParser saxParser = spf.newSAXParser();
			LOGGER.debug("saxParser: {}", saxParser);
			XMLReader xmlReader = saxParser.getXMLReader();
			LOGGER.debug("xmlReader: {}", xmlReader);

			FlowSAXHandler handler = new FlowSAXHandler(monitor.newChild(70));
			xmlReader.setContentHandler(handler);
			Exception ex = null;
			HttpResponseConsumer consumer = null;
			// A fetch failure is mapped to a status code and shown to the user but does not abort.
			// Parsing is skipped because consumer stays null, and TagFiller is skipped because the
			// status is no longer NO_EXCEPTION.
			try {
				consumer = FileAuthUtils.getFileContent(xmlFilePath);
			} catch (SecurityException e) {
				ex = e;
				exceptionStatus = NOT_AUTHORIZED;
			} catch (FileNotFoundException e) {
				ex = e;
				exceptionStatus = FILE_NOT_FOUND_EXCEPTION;
			} catch (Exception e) {
				ex = e;
				exceptionStatus = GENERIC_EXCEPTION;
			} finally {
				if (ex != null) {
					String msg = Messages.getString(XMLParser.class, "errorGettingfile.errorMessage", new String[] { xmlFilePath });
					LogUtil.displayErrorMessage(ex, msg, Activator.getDefault(), false);
				}
			}

			// A null consumer or null content leaves the status at NO_EXCEPTION, so TagFiller
			// still runs on whatever the handler collected.
			if (consumer != null) {
				String content = consumer.getContent();
				if (content != null) {
					ByteArrayInputStream byteStream = null;
					try {
						// The text is encoded as UTF-8 and the parser is told to read it as UTF-8.
						byteStream = new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8));
						InputSource inputSource = new InputSource(byteStream);
						inputSource.setEncoding(StandardCharsets.UTF_8.name());
						xmlReader.parse(inputSource);
					} catch (CanceledException e) {
						LOGGER.debug("parsing canceled", e);
					} finally {
						if (byteStream != null) {
							try {
								byteStream.close();
							} catch (IOException ce) {
								LOGGER.trace("err closing stream", ce);
							}
						}
					}
				}
			}

			FlowElement model = handler.getModel();
			print(0, model);
			filesM = handler.getFiles();

			// TagFiller runs only after a clean fetch, and its own status replaces this one.
			if (exceptionStatus == NO_EXCEPTION) {
				if (!monitor.isCanceled()) {
					TagFiller tf = new TagFiller(projectName, programTypeId);
					tf.fill(handler.getSourceInfos(), filesM);
					exceptionStatus = tf.getExceptionStatus();
				} else {
					exceptionStatus = CANCEL_EXCEPTION;
				}
			}
			fModel = handler.getModel();
		} catch (Exception e) {
			exceptionStatus = SAX_PARSE_EXCEPTION;
			LOGGER.error("exception parsing file {}", xmlFilePath, e);
		}
		return fModel;
	}

	public int getExceptionStatus() {
		return exceptionStatus;
	}

	/**
	 * @return the filesM
	 */
	public Map<String, ParsFile> getFilesM() {
		return filesM;
	}

}
