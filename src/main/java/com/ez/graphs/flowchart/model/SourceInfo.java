/*
 * Plain serializable holder for where a flow element comes from in a source file and the text
 * found there. TagFiller reads its line and column bounds and writes the extracted text back
 * through setText, and SectionHandler overwrites the text with the section name.
 */
package com.ez.graphs.flowchart.model;

import java.io.Serializable;

/**
 * Location of an element in a source file and the text found there.
 */
public class SourceInfo implements Serializable
{
  public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n" + "5737-B16" //$NON-NLS-1$
                                         + "\n\ufffd\ufffd Copyright Acme Corp. 2003, 2016.\n" //$NON-NLS-1$
                                         + "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
                                         + "restricted by GSA ADP Schedule Contract with Acme Corp.\n\n"; //$NON-NLS-1$

  /**
   * Key under which TagFiller groups infos and looks up the ParsFile whose content supplies the
   * text.
   */
  String                                  fileID;
  String                                  secondFileID;

  /**
   * Lines are 1-based, and TagFiller accepts only 1 <= sline <= eline <= number of lines; any
   * other range gives the placeholder text "text".
   */
  int                                     sline;
  int                                     eline;
  /**
   * Columns are 1-based and ecolumn acts as an inclusive end, so columns 7 to 10 select four
   * characters.
   */
  int                                     scolumn;
  int                                     ecolumn;

  String                                  text;

  public String getText()
  {
    return text;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public String getFileID()
  {
    return fileID;
  }

  public void setFileID(String fileID)
  {
    this.fileID = fileID;
  }

  public int getSline()
  {
    return sline;
  }

  public void setSline(int sline)
  {
    this.sline = sline;
  }

  public int getEline()
  {
    return eline;
  }

  public void setEline(int eline)
  {
    this.eline = eline;
  }

  public int getScolumn()
  {
    return scolumn;
  }

  public void setScolumn(int scolumn)
  {
    this.scolumn = scolumn;
  }

  public int getEcolumn()
  {
    return ecolumn;
  }

  public void setEcolumn(int ecolumn)
  {
    this.ecolumn = ecolumn;
  }

  public String getSecondFileID()
  {
    return secondFileID;
  }

  public void setSecondFileID(String secondFileID)
  {
    this.secondFileID = secondFileID;
  }

  @Override
  public String toString()
  {
    // Only the file id and the line range are printed; the columns, second file id and text are
    // left out.
    return "SI[fid=" + fileID + ", (" + sline + ", " + eline + ")";
  }
}
