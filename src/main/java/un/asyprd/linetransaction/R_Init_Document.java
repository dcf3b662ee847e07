package un.asyprd.linetransaction;

import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.asyprd.sharedUtils.ServerDate;

/**
* R_Init_Document class:
*    - set server date
*    - set field properties for new and modified documents
*
*/
public class R_Init_Document extends Rule implements C_LineTransaction
{
	/**
	 * Runs at DOCUMENT_INIT: sets WDE from the server date, then sets field state by operation
	 * name.
	 */
	public void apply(KernelEvent e)
	{
		// When an operation is running, the server date is set on WDE and
		// taken as its original content
		
		D_LineTransaction doc = (D_LineTransaction)e.getSource();
		
		// An empty operation name leaves WDE as it is. A failed server date lookup is ignored and
		// init goes on.
		if (!"".equals(doc.getOperationClassName()))
		{
			try
			{
				ServerDate s_date = new ServerDate();
				s_date.initServerDate(doc, e);
				// Update of the WDE content
				doc.de("WDE").tryToSetContent(s_date);
				doc.de("WDE").changeOriginalContent();
			} catch (Exception e2) { }
		}
		
		// New document
		
		if (doc.getOperationClassName().equals("New"))
		{   
		  // We put empty the Cash Unit data
		  
      doc.ds("CUO").de("COD").setString("");
      // Taking the blank code as original content makes the empty cash unit the starting state.
      doc.ds("CUO").changeOriginalContent();
		  
		  // On a new document all three unit counts start disabled.
		  doc.ds("TAR").ds("STA").de("NBR").setEnabled(false);
		  doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setEnabled(false);
		  doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setEnabled(false);
		}
		
		// When modifying a document, we disable the key fields and take into consideration the supplie units
		
		else if (doc.getOperationClassName().equals("Modify"))
		{
		  // When we are modifying a document we disable the Cash Unit data field 
		  
		  doc.ds("CUO").de("COD").setEnabled(false);
		  
			// Autorisation Reference
			
			doc.ds("AUT").de("REF").setEnabled(false);
			
			// Supplemente Units
			
			if (doc.ds("TAR").ds("STA").de("NBR").getString("").trim().equals(""))
			{
				// On modify, each unit count stays editable only if it already holds a non-blank
				// value.
				doc.ds("TAR").ds("STA").de("NBR").setEnabled(false);
			}
			if (doc.ds("TAR").ds("SUP").ds("FST").de("NBR").getString("").trim().equals(""))
			{
				doc.ds("TAR").ds("SUP").ds("FST").de("NBR").setEnabled(false);
			}
			if (doc.ds("TAR").ds("SUP").ds("SND").de("NBR").getString("").trim().equals(""))
			{
				doc.ds("TAR").ds("SUP").ds("SND").de("NBR").setEnabled(false);
			}
			
			// Country of Origin
			
			doc.ds("CTY").ds("ORG").de("COD").setString(doc.ds("CTY").ds("ORG").de("COD").getString("").trim());
			doc.ds("CTY").ds("ORG").de("NAM").setString(doc.ds("CTY").ds("ORG").de("NAM").getString("").trim());
			// Codes and names are trimmed first, then taken as original content, so trimming alone
			// is not a change.
			doc.ds("CTY").ds("ORG").changeOriginalContent();
			
			// Quota
			
			doc.ds("QUO").de("COD").setString(doc.ds("QUO").de("COD").getString("").trim());
			doc.ds("QUO").de("NAM").setString(doc.ds("QUO").de("NAM").getString("").trim());
			doc.ds("QUO").changeOriginalContent();
			
			// Preference Code
			
			doc.ds("PRF").de("COD").setString(doc.ds("PRF").de("COD").getString("").trim());
			doc.ds("PRF").de("NAM").setString(doc.ds("PRF").de("NAM").getString("").trim());
			doc.ds("PRF").changeOriginalContent();
		}
	}
}
