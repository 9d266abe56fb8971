package loading.cmanual.vos;

import java.io.Serializable;

/**
 * Plain holder with no validation. Each setter stores its argument as given, so null and empty
 * strings pass through, and each getter returns whatever was last set.
 */
public class UserApplyInfoVO implements Serializable {
	/**
	 * 用户手册内容申请VO
	 */
	private static final long serialVersionUID = -9190142968846573807L;
	/**
	 * These fields form the serialized state. Because the UID is fixed, adding or removing a field
	 * still lets older streams deserialize, with absent fields taking defaults. applyid stays 0
	 * until set, while the String fields stay null.
	 */
	private int applyid;
	private String imei;
	private String manualtype;
	private String mobiletype;
	private String appversion;
	private String credit;
	private String email;
	/**
	 * applytime and isdealapply are kept as text, and nothing here parses them, so any format a
	 * caller sets is stored unchanged.
	 */
	private String applytime;
	private String isdealapply;

	/**
	 * @return the applyid
	 */
	public int getApplyid() {
		return applyid;
	}

	/**
	 * @return the applytime
	 */
	public String getApplytime() {
		return applytime;
	}

	/**
	 * @return the appversion
	 */
	public String getAppversion() {
		return appversion;
	}

	/**
	 * @return the credit
	 */
	public String getCredit() {
		return credit;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the imei
	 */
	public String getImei() {
		return imei;
	}

	/**
	 * @return the isdealapply
	 */
	public String getIsdealapply() {
		return isdealapply;
	}

	/**
	 * @return the manualtype
	 */
	public String getManualtype() {
		return manualtype;
	}

	/**
	 * @return the mobiletype
	 */
	public String getMobiletype() {
		return mobiletype;
	}

	/**
	 * @param applyid
	 *            the applyid to set
	 */
	public void setApplyid(int applyid) {
		this.applyid = applyid;
	}

	/**
	 * @param applytime
	 *            the applytime to set
	 */
	public void setApplytime(String applytime) {
		this.applytime = applytime;
	}

	/**
	 * @param appversion
	 *            the appversion to set
	 */
	public void setAppversion(String appversion) {
		this.appversion = appversion;
	}

	/**
	 * @param credit
	 *            the credit to set
	 */
	public void setCredit(String credit) {
		this.credit = credit;
	}

	/**
	 * @param email
	 *            the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @param imei
	 *            the imei to set
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}

	/**
	 * @param isdealapply
	 *            the isdealapply to set
	 */
	public void setIsdealapply(String isdealapply) {
		this.isdealapply = isdealapply;
	}

	/**
	 * @param manualtype
	 *            the manualtype to set
	 */
	public void setManualtype(String manualtype) {
		this.manualtype = manualtype;
	}

	/**
	 * @param mobiletype
	 *            the mobiletype to set
	 */
	public void setMobiletype(String mobiletype) {
		this.mobiletype = mobiletype;
	}

}
