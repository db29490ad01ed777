/*
 * Fills the text of SourceInfo objects from the source files they point to. fill groups the infos
 * by file id, starts one read per ParsFile, and blocks on the shared wait array until filesCount,
 * decremented once per file in change, reaches zero or an error status is recorded. Content comes
 * from the first enabled go-to-source service (asynchronously on the SWT display thread), from a
 * remote hook, or from an authenticated file request. processFileContent then cuts each info's
 * text out of the lines with computeText, and getExceptionStatus reports the last recorded failure
 * once fill returns.
 */
package com.ez.graphs.flowchart.model;

import com.ez.graphs.internal.Messages;
import com.ez.graphs.viewer.Activator;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.gui.rdz.HookUtils;
import com.ez.mainframe.gui.utils.Utils;
import com.ez.workspace.gotosource.IGoToSourceService;
import com.ez.workspace.gotosource.ReceiveContentCallback;
import com.ez.workspace.model.EZWorkspace;
import com.ibm.ad.oauth2.fileservice.FileAuthUtils;
import com.ibm.ad.oauth2.model.HttpResponseConsumer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TagFiller
{

  public final static String COPYRIGHT                = "\n\nLicensed Materials - Property of Acme\n" + "5737-B16" //$NON-NLS-1$
                                                        + "\n\ufffd\ufffd Copyright Acme Corp. 2003, 2020.\n" //$NON-NLS-1$
                                                        + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
                                                        + "restricted by GSA ADP Schedule Contract with Acme Corp.\n\n"; //$NON-NLS-1$

  private static final Logger L                       = LoggerFactory.getLogger(TagFiller.class);

  /**
   * Multi-line texts are cut to this many characters per line before further cropping; single-line
   * texts are not cut this way.
   */
  static int                  commentCol              = 72;
  /**
   * These are 1-based statement start columns, picked by getStatementOffsetByPrgType and stripped
   * from the continuation lines of multi-line texts.
   */
  private static int          COBOL_STMT_OFFSET_COL   = 7;
  private static int          NATURAL_STMT_OFFSET_COL = 6;
  private static int          PL1_STMT_OFFSET_COL     = 2;

  /**
   * Counts the files not yet accounted for; it is set in fill and then only decremented through
   * the synchronized change method.
   */
  private Integer                             filesCount              = 0;
  /**
   * Holds the last failure code set by change or by an interrupt in fill; it stays 0 when neither
   * happens.
   */
  private int                                 exceptionStatus         = 0;

  // is used to obtain the file content
  private String                              projectName;
  private int                                 programTypeId;

  public TagFiller(String projectName)
  {
    this.projectName = projectName;
    // Type 0 maps to offset column 1, so continuation lines keep all their leading columns.
    programTypeId = 0;
  }

  public TagFiller(String projectName, int programType)
  {
    this.projectName = projectName;
    programTypeId = programType;
  }

  /**
   * Blocks the caller until every file is handled or a failure is recorded, so each key of files
   * must produce exactly one change call. Infos whose file id has no entry in files are grouped
   * but never read, and their text stays as it was.
   */
  public void fill(List<SourceInfo> list, Map<String, ParsFile> files)
  {
    // group SourceInfo by fileID
    Map<String, List<SourceInfo>> fileSIs = new HashMap<>();
    for (SourceInfo si : list)
    {
      String fileID = si.getFileID();

      List<SourceInfo> siL = null;
      if (fileSIs.containsKey(fileID))
      {
        siL = fileSIs.get(fileID);
      }
      else
      {
        siL = new ArrayList<SourceInfo>();
        fileSIs.put(fileID, siL);
      }

      siL.add(si);
    }

    filesCount = files.size();

    // The single flag also serves as the monitor; it starts true when there are no files, so the
    // wait loop below is skipped.
    boolean[] wait = new boolean[] { filesCount == 0 };
    for (String fileN : files.keySet())
    {

      List<SourceInfo> siL = fileSIs.get(fileN);
      if (siL != null)
      {
        // read the file content, possibly asynchronously
        computeElementSourceText(siL, files.get(fileN), wait);
      }
      else
      {
        // A file with no infos to fill still counts as handled; without this call filesCount would
        // never reach zero.
        change(wait, false, -1);
      }
    }

    // wait until all files are processed
    synchronized (wait)
    {
      // The loop guards against spurious wakeups; an interrupt records a status but the loop keeps
      // waiting until change sets the flag.
      while (!wait[0])
      {
        try
        {
          // When content comes from a go-to-source service, the read runs through
          // Display.asyncExec, so the display thread must stay free while this thread waits.
          wait.wait();
        }
        catch (InterruptedException e)
        {
          this.exceptionStatus = XMLParser.INTERRUPTED_EXCETPION;
        }
      }
    }
  }

  /**
   * Starts reading one file and reports completion through change: on the go-to-source path this
   * happens later in the callback, and on the other paths before returning. The texts are set by
   * processFileContent inside each path.
   */
  private String[] slurp(String file, List<SourceInfo> siL, boolean[] wait)
  {
    List<String> lines = new ArrayList<String>();

    Collection<IGoToSourceService> viewSrcContributors = EZWorkspace.getInstance().getViewSourceContributors();
    boolean notOpen = true;
    if (viewSrcContributors != null)
    {
      for (IGoToSourceService goToService : viewSrcContributors)
      {
        Map<String, Properties> map = new HashMap<>();
        map.put(file, new Properties());

        // Only the first service that accepts the file is used, because of the break after
        // scheduling.
        if (goToService.isEnableGoToSource(map))
        {
          notOpen = false;
          String queryforVersion = goToService.getQueryForVersion();
          if (queryforVersion != null)
          {
            Utils.getFilesVersion(projectName, queryforVersion, map);
          }

          final ReceiveContentCallback rc = new ReceiveContentCallback()
          {

            @Override
            public void onErrorOrCancel()
            {
              change(wait, true, XMLParser.DOWNLOAD_EXCEPTION);
            }

            @Override
            public void receiveContent(final String pathStr, final IFile file, StringBuilder sb)
            {
              processFileContent(siL, sb);
              change(wait, false, -1);// decrement only on success, once the texts are set
            }
          };
          // openSource is scheduled on the SWT display thread, so this method returns before the
          // content arrives.
          Display.getDefault().asyncExec(new Runnable()
          {
            @Override
            public void run()
            {
              goToService.openSource(rc, null);
            }
          });
          break;
        }
      }
    }
    if (notOpen == true)
    {
      // Without an enabled service, content is read synchronously from the remote hook when it is
      // available and the path is valid, and otherwise through an authenticated file request.
      if (HookUtils.isRdzAdditionsAvailable() && HookUtils.isValitRemotePath(file))
      {
        try
        {
          StringBuilder sb = HookUtils.getContent(new NullProgressMonitor(), projectName, file);
          change(wait, false, -1);
          processFileContent(siL, sb);
        }
        catch (IOException e)
        {
          change(wait, true, XMLParser.DOWNLOAD_EXCEPTION);// cancel waiting
        }
      }
      else
      {

        int status = XMLParser.NO_EXCEPTION;
        Exception ex = null;
        try
        {

          // A null consumer counts as a download failure. Exceptions map to distinct codes:
          // SecurityException to NOT_AUTHORIZED, FileNotFoundException to
          // FILE_NOT_FOUND_EXCEPTION, and anything else to GENERIC_EXCEPTION.
          HttpResponseConsumer consumer = FileAuthUtils.getFileContent(file);
          if (consumer != null)
          {
            change(wait, false, -1);
            processFileContent(siL, new StringBuilder(consumer.getContent()));
          }
          else
          {
            change(wait, true, XMLParser.DOWNLOAD_EXCEPTION);// nothing read: cancel waiting
          }

        }
        catch (SecurityException e)
        {
          ex = e;
          status = XMLParser.NOT_AUTHORIZED;
        }
        catch (FileNotFoundException e)
        {
          ex = e;
          status = XMLParser.FILE_NOT_FOUND_EXCEPTION;
        }
        catch (Exception e)
        {
          ex = e;
          status = XMLParser.GENERIC_EXCEPTION;
        }
        finally
        {
          // ex is set only by the catch blocks, so the success and null-consumer cases, which
          // already called change, are not counted twice.
          if (ex != null)
          {
            change(wait, true, status);
            String msg = Messages.getString(TagFiller.class, "errorProcessingfile.errorMessage", new String[] { file });
            LogUtil.displayErrorMessage(ex, msg, Activator.getDefault(), false);
          }
        }
      }
    }

    return lines.toArray(new String[] {});
  }

  /**
   * Synchronized on this, so callbacks on other threads decrement filesCount one at a time. The
   * flag is set and waiters are woken when the count hits 0 or when a status other than
   * NO_EXCEPTION is held. For example, with three files, a download error on the first one
   * releases fill even though two are still pending.
   */
  public synchronized void change(boolean[] wait, boolean hasException, int exceptStatus)
  {
    filesCount--;
    if (hasException)
    {
      exceptionStatus = exceptStatus;
    }
    synchronized (wait)
    {
      if (filesCount == 0 || this.exceptionStatus != XMLParser.NO_EXCEPTION)
      {
        L.trace("mark wait[0]=true");
        wait[0] = true;
        wait.notifyAll();
      }
    }
  }

  private void processFileContent(List<SourceInfo> siL, StringBuilder sb)
  {
    if (sb != null && siL != null)
    {
      // Splitting on \n leaves a trailing \r on CRLF lines, which the trim in computeText removes.
      String[] lines = sb.toString().split("\\n");
      if (lines.length > 0)
      {
        for (SourceInfo si : siL)
        {
          String text = computeText(lines, si);
          si.setText(text);
        }
      }
    }
    else
    {
      // Nothing is set in this case, so the infos keep their previous text.
      L.warn("content={}; siL={}", sb, siL);
    }
  }

  public int getExceptionStatus()
  {
    return exceptionStatus;
  }

  /**
   * Reads the file and fills the text of its source infos; the files counter is decremented through
   * change, which releases the fill method when it reaches 0.
   */
  private void computeElementSourceText(List<SourceInfo> siL, ParsFile f, boolean[] wait)
  {
    String path = f.getPath();

    if (path == null)
    {
      L.debug("no path for {}", f.getName());
      // nothing to read: count the file as processed so that fill does not wait for it
      change(wait, false, -1);
      return;
    }

    String[] lines = slurp(path, siL, wait);
    if (lines.length > 0)
    {
      for (SourceInfo si : siL)
      {
        String text = computeText(lines, si);
        si.setText(text);
      }
    }
  }

  /**
   * Builds one info's text from 1-based line and column bounds; line bounds that are out of range
   * or inverted, or an empty result, yield the placeholder "text".
   */
  private String computeText(String[] lines, SourceInfo si)
  {
    StringBuilder sb = new StringBuilder();

    if (si != null)
    {
      int startLine = si.getSline();
      int endLine = si.getEline();
      int startC = si.getScolumn();
      int endC = si.getEcolumn();

      String line = null;

      if (startLine > 0 && startLine <= lines.length && endLine <= lines.length && startLine <= endLine)
      {
        for (int l = startLine; l <= endLine; l++)
        {
          line = lines[l - 1];

          if (startLine == endLine)
          {
            // The 1-based start column becomes a 0-based index while endC stays as an exclusive
            // end, so columns 7 to 10 of "      MOVE A TO B" give substring(6, 10), which is
            // "MOVE".
            startC = startC > 0 ? startC - 1 : startC;

            int ll = line.length();
            // If the start column is past the end column, the whole line is returned, trimmed.
            if (startC > endC)
            {
              L.error("start Column value > end Column value for line {}", line);
              return line.trim();
            }
            try
            {
              line = line.substring(startC, endC < ll ? endC : ll);
            }
            catch (IndexOutOfBoundsException e)
            {
              // If the start lies beyond the line length, the line is kept whole.
              L.error(" exception when compute text from line {}, startC {}, endC {} : {} ", line, startC, endC, e);
            }
          }
          else
          {

            // crop the comment columns

            if (commentCol < line.length())
            {
              // Text past commentCol is dropped from every line of a multi-line text.
              line = line.substring(0, commentCol);
            }

            if (l == startLine)
            {
              if (startC > 0)
              {
                try
                {
                  line = line.substring(startC - 1, line.length());
                }
                catch (java.lang.StringIndexOutOfBoundsException ex)
                {
                  L.debug("Exception parsing line: {}, {}", line, ex);
                }
              }
            }
            else
            {
              // Continuation lines drop the columns before the statement start: for type 1 the
              // offset 7 becomes index 6, so the first six characters are removed.
              int stmtStartC = getStatementOffsetByPrgType(programTypeId);
              if (l == endLine)
              {
                int ll = line.length();
                // The last line is cut at endC before the offset is stripped, so endC counts from
                // the original column 1.
                line = line.substring(0, endC < ll ? endC : ll);
              }

              try
              {
                stmtStartC = stmtStartC > 0 ? stmtStartC - 1 : 0;
                line = line.substring(stmtStartC, line.length());
              }
              catch (java.lang.StringIndexOutOfBoundsException ex)
              {
                L.debug("Exception parsing line: {}, {}", line, ex);
              }
            }
          }

          sb.append(line.trim());
          // Lines are joined with a space plus the platform line separator, and nothing is
          // appended after the last line.
          if (endLine != startLine && l != endLine)
          {

            sb.append(" ");
            sb.append(System.getProperty("line.separator"));

          }
        }
      }
    }

    return sb.length() == 0 ? "text" : sb.toString();
  }

  /**
   * Returns the column where statements start for the given program type (1 COBOL, 3 Natural,
   * 2 PL/I; 1 for any other type).
   */
  public int getStatementOffsetByPrgType(int programTypeId)
  {
    int offsetCol = 1;
    if (programTypeId == 1)
    {
      offsetCol = COBOL_STMT_OFFSET_COL;
    }
    else if (programTypeId == 3)
    {
      offsetCol = NATURAL_STMT_OFFSET_COL;
    }
    else if (programTypeId == 2)
    {
      offsetCol = PL1_STMT_OFFSET_COL;
    }
    return offsetCol;
  }
}
