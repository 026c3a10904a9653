/*
 * Plain data holder for one ad record. The constructor copies its twelve arguments into the
 * matching public fields, and image_icon is left null for callers to set. Every field is public
 * and mutable, so any holder can change it after construction.
 */
package renronix.adgs.object;

public class GsAds {

	public int id;
	public String packagename;
	public String campaign_name;
	public String os;
	public String namegame;
	public String local_id;
	public String oper_id;
	public String linkclick;
	public String linkshow;
	public String hotnew;
	public String status;
	public String sessionid;

	public String image_icon;
	
	public GsAds(int id, String packagename, String campaign_name, String os,
			String namegame, String local_id, String oper_id, String linkclick,
			String linkshow, String hotnew, String status, String sessionid) {
		super();
		this.id = id;
		this.packagename = packagename;
		this.campaign_name = campaign_name;
		this.os = os;
		this.namegame = namegame;
		this.local_id = local_id;
		this.oper_id = oper_id;
		this.linkclick = linkclick;
		this.linkshow = linkshow;
		this.hotnew = hotnew;
		this.status = status;
		this.sessionid = sessionid;
	}
}
