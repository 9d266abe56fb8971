/*
 * Holds one article row as plain fields with accessors. It is Serializable so a whole article can
 * travel as an Intent extra, which the tests read back with getSerializableExtra.
 */
package loading.cmanual.vos;

import java.io.Serializable;

/**
 * 手册中的一篇文章: one row of a section table (id, title, content, importance, showflag,
 * version).
 */
public class ContentVO implements Serializable {
	/**
	 * Fixed at 1 so serialized articles keep the same stream identity while the fields stay
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private int id;
	private String title;
	private String content;
	private int importance;
	private int showflag;
	/**
	 * Only a setter exists for version, so the field can be filled but not read from outside.
	 */
	private int version;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getImportance() {
		return importance;
	}

	public void setImportance(int importance) {
		this.importance = importance;
	}

	public int getShowflag() {
		return showflag;
	}

	public void setShowflag(int showflag) {
		this.showflag = showflag;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
