/*
 * Models a server message (sequence, channel, header, body, meta and result) and converts its
 * parts to and from the Message3 types. ChatMessage.convertToNewUMessage takes the main path: it
 * reads the control or system type from the Header, derives a list type with getListType, picks an
 * owner id by channel, converts media with toUMedia and users with toUMember, and applies
 * overrides from the extra_params map inherited from BaseData. Media.fromUMedia and
 * UserInfo.fromUMember convert the other way. Channel ids are compared as the strings "1" to "5".
 */
package com.brarano.app.logic.message;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.message.Message3.User;
import com.brarano.app.logic.request.Action;

import java.io.Serializable;

public class Message2 extends BaseData{
	public static class Meta extends BaseData {
		private static final long serialVersionUID = -6352991787646528696L;
		public static class MessageRef extends BaseData {
			private static final long serialVersionUID = 1637781081673525053L;
			public byte tag;
			public short type;
			public long msgid;
			public String uucid;
			public String gid;
			public String crid;
			public String sender_id;
			public String receiver_id;
		}
		public static class ReceiptInfo extends BaseData{
			public short type;
			public String[] receipts;
		}
		public static class PullRequest extends BaseData{
			private static final long serialVersionUID = -7917265102852122111L;

			/**
			 * Copies each wire field into a new request, and a null req gives null. The copy's
			 * isPulling starts false, and its inherited attach and extra_params stay null.
			 */
			public static PullRequest createFromOther(PullRequest req){
				if(req==null){
					return null;
				}
				PullRequest request=new PullRequest();
				request.tag=req.tag;
				request.type=req.type;
				request.startid=req.startid;
				request.endid=req.endid;
				request.gid=req.gid;
				request.uid=req.uid;
				request.crid=req.crid;
				request.direct=req.direct;
				request.pullId=req.pullId;
				return request;
			}
			
			
			public byte tag;
			public short type;
			public long startid;
			public long endid;
			public String gid;
			public String uid;
			public String crid;
			public String direct;
			public long pullId;
			public transient boolean isPulling;
		}
		public ReceiptInfo callback;
	}
	
	public static class MessageBody extends BaseData {
		private static final long serialVersionUID = 1679498741821436552L;
		public ChatMessage[] contents;
		public int size;
	}
	
	public static class ChatMessage extends BaseData{
		private static final long serialVersionUID = 7985391511940530049L;
		public long msgid;
		public String uucid;
		public byte type;
		public long timeline;
		public Media[] medias;
		public UserInfo sender;
		public UserInfo receiver;
		public byte unavailable;
        /**
         * Channels "2" and "3" always give 3. Channels "4" and "5" give 3, 2 or 1 for the three
         * known pairs and -1 otherwise, and other channels give 0. Example: ("4", 0, 1) gives 2. A
         * null channelId throws NullPointerException.
         */
        public static int getListType(String channelId,int controllType,int systemType){
        	int type=0;
        	if(channelId.equals("2") || channelId.equals("3")){
				type=3;
        	}else if(channelId.equals("4") || channelId.equals("5")){
        		if(systemType==0&& 0==controllType){
        			type=3;
        		}else if(1==systemType&& 0==controllType){
        			type=2;
        		}else if(0==systemType&& 101==controllType){
        			type=1;
        		}else{
        			type=-1;
        		}
			
			}else if(channelId.equals("1")){
				// Type 10 and types 101 to 110 pass through unchanged, so ("1", 105, x) gives 105,
				// and the system type is ignored.
				if(controllType==10){
					type=10;
				}else if(controllType>=101&&controllType<=110){
					type=controllType;
				}else{
					type=-1;
				}
			}
        	
        	return type;
        }
        
		
		/**
		 * Ids and the timeline are stored as decimal strings, and the message starts unread with
		 * status 2 and a send-ok state. The control and system types stay -1 unless the header
		 * sets one of them.
		 */
		public Message3 convertToNewUMessage(String channelId,Header header){
			Message3 msg=new Message3();
			msg.setChannelId(channelId);
			msg.setMsgId(""+msgid);
			msg.setMsgTime(""+timeline);
			msg.setReaded(false);
			msg.setStatus(2);
			msg.setUucid(this.uucid);
			msg.setMsgType(this.type);
			msg.setControllType(-1);
			msg.setSystemType(-1);
			msg.setSendOverStatus( Message3.SEND_OVER_SEND_OK);
			if(header!=null){
				// The byte tag is compared as a string, so tag 2 sets the control type, tag 1 sets
				// the system type, and other tags leave both at -1.
				if("2".equals(""+header.tag)){
					msg.setControllType(header.type);
				}else if("1".equals(""+header.tag)){
					msg.setSystemType(header.type);
				}
			}
			Gson gson=new Gson();
			int classic_code=-1;
			// Only channel "1" reads the feed fields, and a classic_code value that is not numeric
			// makes parseInt throw NumberFormatException.
			if(channelId.equals("1")){
				String _classic_code=getExtraParam("classic_code");
				if(!TextUtils.isEmpty(_classic_code)){
					classic_code=Integer.parseInt(_classic_code);
				}
				msg.setFid(getExtraParam("fid"));
				msg.setMessage_content_feed(getExtraParam("message_content_feed"));
				msg.setResource_id(getExtraParam("resource_id"));
				msg.setLikes(getExtraParam("likes"));
				msg.setComments(getExtraParam("comments"));
				msg.setVideo_type(getExtraParam("video_type"));
			}
			// The header type stands in, or 1 if there is no header, and the header tag is passed
			// as the system type. Example: channel "4" with no header calls getListType("4", 1,
			// 0), which gives -1.
			if(classic_code<0){
				classic_code=header!=null? header.type:1;
			}
			msg.setListType(getListType(channelId, classic_code, header!=null? header.tag:0));
			// For "2" the owner is the other party; for "3" it is the receiver's gid, for "5" the
			// receiver's crid, and for other channels it is empty. The sender must be set for
			// channel 2 and the receiver for channels 3 and 5.
			if(channelId.equals("2")){
				//处理sender/receiver为我自己的情况
				String uid=""+MeowApp.getInstance().getUid();
				if(uid.equals(this.sender.uid)){
					msg.setOwnerId(this.receiver.uid);
				}else{
					msg.setOwnerId(this.sender.uid);
				}
			}else if(channelId.equals("3")){
				msg.setOwnerId(this.receiver.gid);
			}else if(channelId.equals("5")){
				msg.setOwnerId(this.receiver.crid);
			}else{
				msg.setOwnerId("");
			}
			if(this.medias!=null && this.medias.length>0){
				Message3.Media media_arr[]=new Message3.Media[this.medias.length];
				int i=0;
				for(Media m:medias){
					//第一个媒体优先使用extra_params中的缩略图和视频地址
					if(i==0&& isExtraParamExsit("thumbnails_url")){
						// These writes change this message's own Media objects, so they last after
						// the conversion; video_url becomes null when that key is absent.
						m.thumbnails_url=getExtraParam("thumbnails_url");
						m.video_url=getExtraParam("video_url");
					}
					media_arr[i++]=m.toUMedia();
				}
				msg.setMedias(media_arr);
			}
			TriggerUser trigger=null;
			if(this.extra_params!=null && getExtraParam("trigger")!=null){
				// The JSON is parsed with Gson, and a non-numeric trigger gender makes parseInt
				// throw, while an empty one gives 0.
				trigger=gson.fromJson(getExtraParam("trigger"), TriggerUser.class);
			}
			User user=null;
			if(trigger!=null){
				user=new User();
				user.avatarId=trigger.avatar_url;
				user.gender=(trigger.gender!=null&&trigger.gender.length()>0?Integer.parseInt(trigger.gender):0);
				user.nickname=trigger.nick_name;
				user.birthday=trigger.birthday;
				user.userId=trigger.uid;
			}
			if(user!=null){
				// A trigger user replaces the sender in channels "1" and "3" and the receiver in
				// "4" and "5". In any other channel, neither side is set.
				if(channelId.equals("1") || channelId.equals("3")){
					msg.setSender(user);
					if(this.receiver!=null){
						msg.setReceiver(this.receiver.toUMember());
					}
				}else if(channelId.equals("4") || channelId.equals("5")){
					msg.setReceiver(user);
					if(this.sender!=null){
						msg.setSender(this.sender.toUMember());
					}
				}
			}else{
				if(this.sender!=null){
					msg.setSender(this.sender.toUMember());
				}
				if(this.receiver!=null){
					msg.setReceiver(this.receiver.toUMember());
				}
			}
			
			msg.setAttach(this.attach);
			// The private video flags are read only when msg.getType() returns 0, and buyed must
			// equal "1" to count as bought.
			if(msg.getType()==0&& attach!=null&&attach.jumpui!=null && attach.jumpui.arguments!=null){
				if(attach.jumpui.arguments.containsKey("buyed")){
					msg.setHasBuyPrivateVideo("1".equals(attach.jumpui.arguments.get("buyed")));
				}
				if(attach.jumpui.arguments.containsKey("sourceType")&& "1".equals(attach.jumpui.arguments.get("sourceType"))){
					msg.setHasSavedPrivateVideo(true);
				}
			}
			// This gender overrides msg's sender, which is the trigger user in channels "1" and
			// "3" when a trigger exists; a value that fails to parse gives 0.
			if(this.sender!=null){
				if(this.sender.isExtraParamExsit("gender")){
					String str=this.sender.getExtraParam("gender");
					if(str!=null){
						int gender=0;
						try{
							gender=Integer.parseInt(str);
						}catch(Exception ex){
							
						}
						msg.getSender().gender=gender;
					}
				}
			}
			
			return msg;
		}
		public static class TriggerUser implements Serializable{
			private static final long serialVersionUID = 5498673503920689123L;

			public String nick_name;
			public String avatar_url;
			public String gender;
			public String birthday;
			public String uid;
		}
	}
	
	public static class Media extends BaseData{
		private static final long serialVersionUID = -7945006984163256518L;
		public int from_type;
		public String title;
		public String object_id;
		public String video_url;	
		public String audio_url;	
		public String img_url;
		public String thumbnails_url;
		/**
		 * These paths are transient, so they are not serialized, but toUMedia and fromUMedia still
		 * copy them across.
		 */
		public transient String local_audio_url;
		public transient String local_thumbnails_url;
		public transient String local_video_url;
		public transient String local_img_url;
		public byte layout;
		public RichText text;

		/**
		 * Every field is copied, including the inherited attach, and the font color comes from the
		 * text's font_color extra param.
		 */
		public Message3.Media toUMedia(){
			Message3.Media umedia=new Message3.Media();
			umedia.audioUrl=audio_url;
			umedia.imgUrl=img_url;
			umedia.layout=layout;
			umedia.objectId=object_id;
			umedia.thumbnailUrl=thumbnails_url;
			umedia.title=title;
			umedia.videoUrl=video_url;
			umedia.attach=this.attach;
			umedia.localAudioUrl=local_audio_url;
			umedia.localThumbnailUrl=local_thumbnails_url;
			umedia.localImgUrl=local_img_url;
			umedia.localVideoUrl=local_video_url;
			if(this.text!=null){
				umedia.text=new Message3.Text();
				umedia.text.fontColor=text.getExtraParam("font_color");
				umedia.text.value=text.value;
				umedia.text.transText=text.transText;
				// For audio or video media, text containing '#' keeps only its last part, so
				// "a#b#c" becomes "c". Because split drops trailing empty parts, "a#" stays "a#".
				if(((audio_url!=null&&audio_url.length()>0)||(video_url!=null&&video_url.length()>0))&&umedia.text.value!=null&&umedia.text.value.length()>0){
					String str_arr[]=umedia.text.value.split("#");
					if(str_arr!=null&&str_arr.length>1){
						umedia.text.value=str_arr[str_arr.length-1];
					}
				}
				
				if(this.text.richs!=null&&this.text.richs.length>0){
					umedia.text.links=new Message3.Link[this.text.richs.length];
					int i=0;
					for(RichSpan s:this.text.richs){
						umedia.text.links[i]=new Message3.Link();
						umedia.text.links[i].attach=s.attach;
						umedia.text.links[i].link=s.link;
						// A null or empty start gives position 0, and a non-numeric start throws
						// NumberFormatException.
						umedia.text.links[i].pos=s.start!=null&&s.start.length()>0?Integer.parseInt(s.start):0;
						umedia.text.links[i].text=s.segment;
						umedia.text.links[i].type=s.type;
						i++;
					}
				}
			}
			
			return umedia;
		}
		/**
		 * This reverses toUMedia, and umedia must not be null. When umedia has no text, the old
		 * text is kept, and a link position of 0 comes back as "0".
		 */
		public void fromUMedia(Message3.Media umedia){
			audio_url=umedia.audioUrl;
			img_url=umedia.imgUrl;
			layout=umedia.layout;
			object_id=umedia.objectId;
			thumbnails_url=umedia.thumbnailUrl;
			title=umedia.title;
			video_url=umedia.videoUrl;
			this.attach=umedia.attach;
			this.local_audio_url=umedia.localAudioUrl;
			this.local_img_url=umedia.localImgUrl;
			this.local_thumbnails_url=umedia.localThumbnailUrl;
			this.local_video_url=umedia.localVideoUrl;
			if(umedia.text!=null){
				this.text=new RichText();
				if(umedia.text.fontColor!=null&&umedia.text.fontColor.length()>0){
					this.text.addExtraParam("font_color", umedia.text.fontColor);
				}
				this.text.value=umedia.text.value;
				this.text.transText=umedia.text.transText;
				if(umedia.text.links!=null&&umedia.text.links.length>0){
					this.text.richs=new RichSpan[umedia.text.links.length];
					int i=0;
					for(Message3.Link link:umedia.text.links){
						this.text.richs[i]=new RichSpan();
						this.text.richs[i].attach=link.attach;
						this.text.richs[i].link=link.link;
						this.text.richs[i].start=""+link.pos;
						this.text.richs[i].segment=link.text;
						this.text.richs[i].type=link.type;
						i++;
					}
				}
			}
		}
		public static Media createFromUMedia(Message3.Media umedia){
			if(umedia==null){
				return null;
			}
			Media media=new Media();
			media.fromUMedia(umedia);
			return media;
			
		}
	}
	/**
	 * a media of a message being sent, made from the local message's media
	 */
	public static class MessageMedia extends Media {
		private static final long serialVersionUID = 5460197043584471320L;

		public static MessageMedia createFromUMedia(Message3.Media umedia) {
			MessageMedia media = new MessageMedia();
			media.fromUMedia(umedia);
			return media;
		}
	}

	public static class RichText extends BaseData{
		private static final long serialVersionUID = -8304893344137246447L;
		public String value;
		public RichSpan richs[];
		public String transText;
	}
	
	public static class RichSpan extends BaseData{
		private static final long serialVersionUID = 2831377152277871484L;
		public int type;
		public String segment;
		public String link;
		public String start;
	}
	
	public static class UserInfo extends BaseData{
		private static final long serialVersionUID = -6124396343936590298L;
		public String uid;
		public String crid;
		public String gid;
		public String gname;
		public byte gender;
		public String birthday;
		public String role;
		public String nickName;
		public String avatarUrl;
		public String tcover;
		public String gcover;
		public String vipStatus;
		/**
		 * The group fields win: nickname is gname, else nickName; avatar is tcover, else
		 * avatarUrl; and id is gid, else crid, else uid. Example: an empty gid with crid "7" gives
		 * userId "7".
		 */
		public User toUMember(){
			User member=new User();
			member.birthday=birthday;
			member.gender=gender;
			member.vipStatus=vipStatus;
			if(gname!=null&&gname.length()>0){
				member.nickname=gname;
			}else{
				member.nickname=nickName;
			}
			if(tcover!=null && tcover.length()>0){
				member.avatarId=tcover;
			}else{
				member.avatarId=avatarUrl;
			}
			
			if(gid!=null&&gid.length()>0){
				member.userId=gid;
			}else if(crid!=null&&crid.length()>0){
				member.userId=crid;
			}else{
				member.userId=uid;
			}
			return member;
		}
		
		/**
		 * A null member is ignored, and the int gender is cast to byte, which keeps only its low
		 * eight bits. Group fields come from fromUMemberWithGroup.
		 */
		public void fromUMember(User member){
			if(member==null){
				return ;
			}
			avatarUrl=member.avatarId;
			birthday=member.birthday;
			gender=(byte)member.gender;
			nickName=member.nickname;
			uid=member.userId;
		}
		
		public void fromUMemberWithGroup(User member){
			if(member==null){
				return ;
			}
			gname=member.nickname;
			gid=member.userId;
		}
		/**
		 * A null member gives an empty UserInfo, not null.
		 */
		public static UserInfo createFromUMember(User member){
			UserInfo info=new UserInfo();
			info.fromUMember(member);
			return info;
		}
	}
	
	public static class Result implements Serializable{
		private static final long serialVersionUID = 6383188937949362041L;
		public String ret;
		public String errinfo;
		public Action attach;
	}
	
	public static class Header extends BaseData {
		private static final long serialVersionUID = 3512167413936985516L;
		public byte tag;
		public short type;
	}
	private static final long serialVersionUID = -1082117075089116047L;

	public long seq;
	public byte channel;
	public Header header;
	public MessageBody body;
	public Meta meta;
	public Result result;
	
}
