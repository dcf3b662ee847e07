/*
 * Sets the EXP and IMP flags from the authorization type code in TYP.SAD. It reads MOD_FLW from
 * UN_MOD_TAB at the WDE date. A flow of "0" gives export only, "1" gives import only, and any
 * other value clears both flags. When the type code is empty or no table row matches, both flags
 * are left unchanged.
 */
package un.asyprd.authorization;

import java.util.Date;
import java.util.Iterator;

import so.kernel.core.DataField;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

public class R_ExportImport extends Rule implements C_Authorization{
	
	
	public void apply(KernelEvent e) {
		
		DataField d = e.getDataField();
		D_Authorization doc = (D_Authorization) d.getDocument();
		if (doc == null) { return; }
		String fld_typSad = doc.ds("TYP").de("SAD").getString("").trim();
		
		if (fld_typSad.equals("")) {
			return;
		}
		
		// WDE selects the version of the historized table used for this lookup.
		Date wde = (Date) doc.de("WDE").getContent();
		ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
		
		Iterator<?> it = verifier.find("UN_MOD_TAB", wde, "MOD_FLW", "MOD_COD", fld_typSad);
		if (it.hasNext()) {
			String flw = (String) it.next();
			if (flw.equals("0")) {//export
				doc.de("EXP").tryToSetContent(true);
				doc.de("IMP").tryToSetContent(false);
				
			} else if (flw.equals("1")) {//import
				doc.de("EXP").tryToSetContent(false);
				doc.de("IMP").tryToSetContent(true);

			} else { //other
				doc.de("EXP").tryToSetContent(false);
				doc.de("IMP").tryToSetContent(false);
			}
		}
		// The iterator is released through the verifier once the lookup is done.
		if (it != null) {
			verifier.closeIterator(it);
		}
		
		
	}
}
