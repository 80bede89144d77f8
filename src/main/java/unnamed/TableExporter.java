/*
 * Writes a TableNode's table to a text file in fixed-width columns: a title line, a row of column
 * labels, a row of '=' underlines, then one line per table row. All three passes skip a column
 * when its field is not shown, or when it is checked and TableNode.showHidden is off. The
 * constructor opens the file and run writes it and closes it; if the open failed, run does
 * nothing. TableNode.exportToFile calls run directly, so the export happens on the caller's
 * thread.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.FileOutputStream;

public class TableExporter implements Runnable{
public DataOutputStream out;
public String title;
private final TableNode owner;
public TableExporter(TableNode ownr,String fName,String tname){
  owner=ownr;
  try{
  out=new DataOutputStream(new FileOutputStream(fName));
  }
  catch(Exception e){}
  title=tname;
}
public void run()
{
  if (out==null) return;

  try{
StringBuffer sb;
sb=new StringBuffer();
int i,j;
sb.append("\t\t\t "+title+"\r\n\r\n");
for(i=0;i<owner.columns.length;i++){
  if(!owner.columns[i].getField().isShown())continue;
  if(owner.columns[i].isChecked()&&!TableNode.showHidden)
    continue;
  sb.append(owner.columns[i].getField().getLabel());
  // Pads the label out to the column width before the '|' separator. For example, width 12 and the
  // label "Name" give 8 spaces; a label longer than the width gets no padding.
  int num=owner.columns[i].getWidth(true)-owner.columns[i].getField().getLabel().length();
  for (j=0;j<num;j++)sb.append(" ");
  sb.append("|");
}
sb.append("\r\n");
 out.writeBytes(sb.toString());
sb.setLength(0);

for(i=0;i<owner.columns.length;i++){
  if(!owner.columns[i].getField().isShown())continue;
  if(owner.columns[i].isChecked()&&!TableNode.showHidden)
    continue;
  int num=owner.columns[i].getWidth(true);
  for(j=0;j<num;j++)sb.append('=');
  sb.append("|");
  }
sb.append("\r\n");
out.writeBytes(sb.toString());
sb.setLength(0);
for(i=0;i<owner.model.getRowCount();i++){
  for(j=0;j<owner.columns.length;j++){
    if(!owner.columns[j].getField().isShown())continue;
    if(owner.columns[j].isChecked()&&!TableNode.showHidden)
      continue;
// columns[j] is read as model column j+1, and the view index is looked up so the value comes from
// that model column.
int indx=owner.model.getTable().convertColumnIndexToView(j+1);
Object temp=owner.model.getTable().getValueAt(i,indx);
String colValueString=null;
if(temp!=null){
 colValueString=owner.model.getTable().getValueAt(i,indx).toString();
}
else colValueString=" ";
int fieldw=owner.columns[j].getWidth(true);
// The cell text replaces the first characters of the indent string of the column width, so short
// values are padded to the width. Text longer than the width replaces the whole string, and the
// line grows.
StringBuffer sb2=new StringBuffer(IndentStrings.getIndent(fieldw));
sb2.replace(0, colValueString.length(), colValueString);
sb.append(sb2.toString());
    }
  sb.append("\r\n");
}
out.writeBytes(sb.toString());
out.close();
}
catch (Exception es){}
finally{
  try{out.close();}catch(Exception ec){}
}
}

}
