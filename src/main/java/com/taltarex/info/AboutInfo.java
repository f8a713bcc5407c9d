package com.taltarex.info;

/**
 * 关于信息
 * 
 */
public final class AboutInfo {

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 应用版本号
	 */
	private String version;
	/**
	 * 团队名字标题
	 */
	private String team;
	/**
	 * 团队名称
	 */
	private String teamValue;
	/**
	 * 正式版本
	 */
	private String officialVersion;
	/**
	 * 微博标签
	 */
	private String mircolog;
	/**
	 * 微博的值
	 */
	private String mircologValue;
	/**
	 * 邮箱标签
	 */
	private String mail;
	/**
	 * 邮箱值
	 */
	private String mailValue;
	/**
	 * qq群标签
	 */
	private String qqCommunication;
	/**
	 * qq群值
	 */
	private String qqCommunicationValue;

	/**
	 * 标题
	 * 
	 * @return the title
	 */
	private String getTitle() {
		return title;
	}

	/**
	 * 应用版本号
	 * 
	 * @return the version
	 */
	private String getVersion() {
		return version;
	}

	/**
	 * 正式版本
	 * 
	 * @return the officialVersion
	 */
	private String getOfficialVersion() {
		return officialVersion;
	}

	/**
	 * 团队名字标题
	 * 
	 * @return the team
	 */
	public final String getTeam() {
		return team;
	}

	/**
	 * 标题
	 * 
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		// AboutParser calls each setter with the text of the tag of matching name; a tag absent
		// from the about XML leaves its field null.
		this.title = title;
	}

	/**
	 * 团队名称
	 * 
	 * @return the teamValue
	 */
	public final String getTeamValue() {
		return teamValue;
	}

	/**
	 * 应用版本号
	 * 
	 * @param version
	 *            the version to set
	 */
	public final void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 微博标签
	 * 
	 * @return the mircolog
	 */
	public final String getMircolog() {
		return mircolog;
	}

	/**
	 * 团队名字标题
	 * 
	 * @param team
	 *            the team to set
	 */
	public final void setTeam(String team) {
		// Set from the team tag, which holds the label; the team name itself comes from
		// team_value.
		this.team = team;
	}

	/**
	 * 微博的值
	 * 
	 * @return the mircologValue
	 */
	public final String getMircologValue() {
		return mircologValue;
	}

	/**
	 * 团队名称
	 * 
	 * @param teamValue
	 *            the teamValue to set
	 */
	public final void setTeamValue(String teamValue) {
		this.teamValue = teamValue;
	}

	/**
	 * 邮箱标签
	 * 
	 * @return the mail
	 */
	public final String getMail() {
		return mail;
	}

	/**
	 * 正式版本
	 * 
	 * @param officialVersion
	 *            the officialVersion to set
	 */
	public final void setOfficialVersion(String officialVersion) {
		// Set from the official_version tag.
		this.officialVersion = officialVersion;
	}

	/**
	 * 邮箱值
	 * 
	 * @return the mailValue
	 */
	public final String getMailValue() {
		return mailValue;
	}

	/**
	 * 微博标签
	 * 
	 * @param mircolog
	 *            the mircolog to set
	 */
	public final void setMircolog(String mircolog) {
		// Set from the mircolog tag; its value comes from mircolog_value.
		this.mircolog = mircolog;
	}

	/**
	 * qq群标签
	 * 
	 * @return the qqCommunication
	 */
	public final String getQqCommunication() {
		return qqCommunication;
	}

	/**
	 * 微博的值
	 * 
	 * @param mircologValue
	 *            the mircologValue to set
	 */
	public final void setMircologValue(String mircologValue) {
		this.mircologValue = mircologValue;
	}

	/**
	 * qq群值
	 * 
	 * @return the qqCommunicationValue
	 */
	public final String getQqCommunicationValue() {
		return qqCommunicationValue;
	}

	/**
	 * 邮箱标签
	 * 
	 * @param mail
	 *            the mail to set
	 */
	public final void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * 邮箱值
	 * 
	 * @param mailValue
	 *            the mailValue to set
	 */
	public final void setMailValue(String mailValue) {
		// Set from mail_value; the label comes from the mail tag.
		this.mailValue = mailValue;
	}

	/**
	 * qq群标签
	 * 
	 * @param qqCommunication
	 *            the qqCommunication to set
	 */
	public final void setQqCommunication(String qqCommunication) {
		// Set from the qq_commniucation tag, spelled that way in the parser; renaming either side
		// leaves this field null.
		this.qqCommunication = qqCommunication;
	}

	/**
	 * qq群值
	 * 
	 * @param qqCommunicationValue
	 *            the qqCommunicationValue to set
	 */
	public final void setQqCommunicationValue(String qqCommunicationValue) {
		// Set from the qq_commniucation_value tag.
		this.qqCommunicationValue = qqCommunicationValue;
	}

}
