package un.asyprd.linetransaction;

import java.util.Date;
import java.util.Iterator;

import so.kernel.core.DataField;
import so.kernel.core.DataSet;
import so.kernel.core.KernelEvent;
import so.kernel.core.Rule;

import un.kernel.core.ArefHTCompatible;
import un.kernel.core.VerifierDelegator;

/**
* fill the units of the tariff code into the TAR segment
*
*/
public class R_FillCommCode extends Rule implements C_LineTransaction
{
	private DataSet tar;
	
	public R_FillCommCode(DataSet tar)
	{
		this.tar = tar;
	}
	
	/**
	* apply
	* @param e KernelEvent object
	*/
	public void apply(KernelEvent e)
	{
		D_LineTransaction doc = (D_LineTransaction)e.getDataField().getDocument();
		
		if (doc == null) {
			return;
		}
		
		ArefHTCompatible verifier = VerifierDelegator.getVerifier(doc);
		
		// The units of the tariff code valid at WDE
		
		Date wde = (Date)doc.de("WDE").getContent();
		String tarCod = tar.de("COD").getString("").trim();
		
		fill(verifier, wde, tarCod, "TAR_UOM", tar.ds("STA").de("UOM"), tar.ds("STA").de("NBR"));
		fill(verifier, wde, tarCod, "TAR_SU1", tar.ds("SUP").ds("FST").de("COD"), tar.ds("SUP").ds("FST").de("NBR"));
		fill(verifier, wde, tarCod, "TAR_SU2", tar.ds("SUP").ds("SND").de("COD"), tar.ds("SUP").ds("SND").de("NBR"));
	}
	
	/**
	* set the unit from the column; its count is enabled when the unit is given, else cleared and
	* disabled
	*/
	private void fill(ArefHTCompatible verifier, Date wde, String tarCod, String column, DataField unit, DataField count)
	{
		String unitCode = "";
		
		if (!"".equals(tarCod)) {
			Iterator<?> it = verifier.find("UN_TAR_TAB", wde, column, "TAR_COD", tarCod);
			if (it.hasNext()) {
				unitCode = ((String)it.next()).trim();
			}
			verifier.closeIterator(it);
		}
		
		unit.setString(unitCode);
		count.setEnabled(!"".equals(unitCode));
		
		if ("".equals(unitCode)) {
			count.tryToSetContent(null);
		}
	}
}
