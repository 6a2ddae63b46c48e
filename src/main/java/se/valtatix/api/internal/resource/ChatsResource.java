/*
 * Declares the JAX-RS contract under /chats for chat sessions, members, admins, mute and archive
 * state, messages with likes, comments and read-by lists, posts, attachments and room images. It
 * holds no logic: the runtime matches each request by method and path, converts path and query
 * strings into the key and config types, and calls the implementing class. Five routes sit on the
 * root, /public or /roomType; every other route starts with a chat session key segment that scopes
 * the nested operation. JSON is the default response type, overridden for attachments and room
 * images.
 */
package se.valtatix.api.internal.resource;

import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import se.valtatix.api.internal.dto.ChatCommentDTO;
import se.valtatix.api.internal.dto.ChatContentFilter;
import se.valtatix.api.internal.dto.ChatMessageDTO;
import se.valtatix.api.internal.dto.ChatMutedDTO;
import se.valtatix.api.internal.dto.ChatPostDTO;
import se.valtatix.api.internal.dto.ChatSessionDTO;
import se.valtatix.api.internal.dto.ChatSessionDetailsDTO;
import se.valtatix.api.internal.dto.ChatUserDTO;
import se.valtatix.api.internal.dto.IsTypingDTO;
import se.valtatix.api.internal.dto.RoomType;
import se.valtatix.api.internal.entity.AccountClientEntityKey;
import se.valtatix.api.internal.entity.ChatMessageEntityKey;
import se.valtatix.api.internal.entity.ChatSessionEntityKey;
import se.valtatix.api.internal.entity.ChatUserEntityKey;
import se.valtatix.api.internal.util.RequestConfig;

/**
 * Resource:
 * Chat sessions, messages, users/members and attachments.
 * 
 */
@Path("/chats")
@Produces({"application/json;charset=utf-8"})
public interface ChatsResource {
	// Template name that links each session @Path placeholder to its @PathParam; it never appears
	// in request URLs, so changing it leaves the wire paths as they are.
	public static final String CHATSESSION_PATHPARAM = "chatSessionEntityKey";
	// Template name for a message key, shared by the read-by, likes and comment routes; like the
	// session name, it only links a placeholder to its parameter.
	public static final String CHATMESSAGE_PATHPARAM = "chatMessageEntityKey";
	// Template name for a member key, used by the member removal, admin removal and like removal
	// routes.
	public static final String CHATUSER_PATHPARAM = "chatUserEntityKey";
	// Unlike the template names, this value is the literal query parameter clients send with
	// createMessage and createPost, so changing it changes the public API.
	public static final String ACCOUNTCLIENT_QUERYPARAM = "accountClient";
	// Literal query parameter name read by invite; it is part of the request URL, so renaming it
	// changes what callers must send.
	public static final String SHOWHISTORY_QUERYPARAM = "showHistory";

	// -------------------- Sessions --------------------

	@GET
	public List<ChatSessionDTO> getSessions(@QueryParam("include") RequestConfig include,
			@QueryParam("sinceMessage") ChatMessageEntityKey sinceMsg);

	// The first segment is the literal roomType, so GET /chats/roomType/x matches here and not the
	// two-template read-by route, which JAX-RS ranks lower for having fewer literal characters.
	@GET
	@Path("/roomType/{roomType}")
	public List<ChatSessionDTO> getSessionsForRoomType(@PathParam("roomType") RoomType roomType);

	/**
	 * 
	 * @param include (optional)
	 * @return Chat session
	 */
	@GET
	@Path("/{"+CHATSESSION_PATHPARAM+"}")
	public ChatSessionDTO getSession(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
            @QueryParam("include") RequestConfig include);

	// The literal segment public outranks the single-template getSession route, so GET
	// /chats/public always lands here.
	@GET
	@Path("/public")
	public List<ChatSessionDTO> getPublicSessions();

    // PUT on the root creates a session, while POST on the same path updates one (updateChatRoom);
    // both accept only a JSON body.
    @PUT
    @Consumes({"application/json;charset=utf-8"})
	public ChatSessionDTO createSession(ChatSessionDTO chatSessionDTO);

	// PUT on /archived archives and DELETE on the same path (unarchiveChat) unarchives; neither
	// reads a body and both return the session DTO.
	@PUT
	@Path("/{"+CHATSESSION_PATHPARAM+"}/archived")
	public ChatSessionDTO archiveChat(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);

	@DELETE
	@Path("/{"+CHATSESSION_PATHPARAM+"}/archived")
	public ChatSessionDTO unarchiveChat(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);

	// No path segment names the session, so the DTO body is the method's only input; a void return
	// makes JAX-RS answer 204 No Content.
	@POST
    @Consumes({"application/json;charset=utf-8"})
	public void updateChatRoom(ChatSessionDTO chatSessionDTO);

    @DELETE
    @Consumes({"*/*"})
	@Path("/{"+CHATSESSION_PATHPARAM+"}")
	public void deleteChatRoom(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);

	// The literal details segment outranks the two-template read-by route at the same depth, so
	// /chats/{key}/details always resolves here.
	@GET
	@Path("/{"+CHATSESSION_PATHPARAM+"}/details")
	public ChatSessionDetailsDTO getChatSessionDetails(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);


	// -------------------- Users/members --------------------

	@PUT
	@Path("/{"+CHATSESSION_PATHPARAM+"}/members")
    @Consumes({"application/json;charset=utf-8"})
	public ChatUserDTO invite(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
	                          @DefaultValue("true") @QueryParam(SHOWHISTORY_QUERYPARAM) boolean showHistory,
	                          ChatUserDTO user);
	
	// POST on the members path adds a list of users in one request, while PUT on the same path
	// (invite) adds one; this bulk form takes no showHistory flag.
	@POST
	@Path("/{"+CHATSESSION_PATHPARAM+"}/members")
    @Consumes({"application/json;charset=utf-8"})
	public List<ChatUserDTO> inviteChatMemberList(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
            List<ChatUserDTO> users);

	@DELETE
	@Path("/{"+CHATSESSION_PATHPARAM+"}/members/{"+CHATUSER_PATHPARAM+"}")
    @Consumes({"*/*"})
	public void uninvite(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey, 
	                     @PathParam(CHATUSER_PATHPARAM) ChatUserEntityKey chatUserEntityKey);
	
	// Muting takes a ChatMutedDTO body, while unmuting (DELETE on the same path) needs only the
	// session key.
	@PUT
	@Path("/{"+CHATSESSION_PATHPARAM+"}/mute")
	@Consumes({"application/json;charset=utf-8"})
	public void muteChat(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                          ChatMutedDTO muted);
	
	@DELETE
	@Path("/{"+CHATSESSION_PATHPARAM+"}/mute")
	public void unmuteChat(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);

	// Admin rights are granted by POSTing the user DTO and revoked by DELETE with the member key
	// in the path; both routes return only a member key, not a full user.
	@POST
	@Path("/{"+CHATSESSION_PATHPARAM+"}/admins")
    @Consumes({"application/json;charset=utf-8"})
	public ChatUserEntityKey addAdmin(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
	                                            ChatUserDTO user);

	@DELETE
	@Path("/{"+CHATSESSION_PATHPARAM+"}/admins/{"+CHATUSER_PATHPARAM+"}")
    @Consumes({"*/*"})
	public ChatUserEntityKey removeAdmin(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
	                                               @PathParam(CHATUSER_PATHPARAM) ChatUserEntityKey chatUserEntityKey);


	// -------------------- Messages --------------------

        /**
         * @param include      (optional)
         * @param contentFilter type of content to include
         * @return List of ChatMessage objects for the specified session.
         * GET
         */
        @GET
        @Path("/{" + CHATSESSION_PATHPARAM + "}/messages")
        public List<ChatMessageDTO> getMessages(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                                                @DefaultValue("") @QueryParam("since") ChatMessageEntityKey sinceChatMessageEntityKey,
                                                @QueryParam("include") RequestConfig include,
                                                @QueryParam("contentFilter") ChatContentFilter contentFilter);

	/**
         * Get a list of messages before the given message
         * @param chatSessionEntityKey
         * @param beforeChatMessageEntityKey
         * @param include
         * @param contentFilter type of content to include
         * @return List of ChatMessage objects for the specified session.
         */
        @GET
        @Path("/{" + CHATSESSION_PATHPARAM + "}/messages/{beforeMessageKey}")
        public List<ChatMessageDTO> getMessageHistory(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                                                      @PathParam("beforeMessageKey") ChatMessageEntityKey beforeChatMessageEntityKey,
                                                      @QueryParam("include") RequestConfig include,
                                                      @QueryParam("contentFilter") ChatContentFilter contentFilter);


	/**
	 * Post this with the chatmessage.
	 * @param chatSessionEntityKey
	 * @param accountClient
	 * @param chatMessageDTO
	 * PUT
	 */
	@PUT
	@Path("/{"+CHATSESSION_PATHPARAM+"}/messages")
        @Consumes({"application/json;charset=utf-8"})
	public ChatMessageDTO createMessage(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                                        @QueryParam(ACCOUNTCLIENT_QUERYPARAM) AccountClientEntityKey accountClient,
                                        ChatMessageDTO chatMessageDTO);


	/**
	 *
	 * @param chatSessionEntityKey
	 * @param chatMessageDTO
	 * POST
	 */
	@POST
	@Path("/{"+CHATSESSION_PATHPARAM+"}/messages")
        @Consumes({"application/json;charset=utf-8"})
	public void updateMessage(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                              ChatMessageDTO chatMessageDTO);

	/**
	 * GET
	 * A list of users who have read this ChatMessage specified by the keys.
	 *
	 * @param chatSessionEntityKey Key to the session the message belongs to
	 * @param chatMessageEntityKey Key to the message in question
	 * @return A list of {@link ChatUserEntityKey} for each user that have read this message.
	 */
	@GET
	@Path("/{"+CHATSESSION_PATHPARAM+"}/{"+CHATMESSAGE_PATHPARAM+"}")
	public List<ChatUserEntityKey> getReadBy(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                                             @PathParam(CHATMESSAGE_PATHPARAM) ChatMessageEntityKey chatMessageEntityKey);


	// Takes a list of users in the body and returns a list of users, the same type getLikeUsers
	// returns for this message.
	@POST
	@Path("/{" + CHATSESSION_PATHPARAM + "}/messages/{" + CHATMESSAGE_PATHPARAM + "}/likes")
	@Consumes({"application/json;charset=utf-8"})
	public List<ChatUserDTO> likePost(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
									  @PathParam(CHATMESSAGE_PATHPARAM) ChatMessageEntityKey chatMessageEntityKey,
									  List<ChatUserDTO> likeUsers);


	// Removes one user's like, chosen by the third template; this method-level @Produces repeats
	// the class default.
	@DELETE
	@Path("/{" + CHATSESSION_PATHPARAM + "}/messages/{" + CHATMESSAGE_PATHPARAM + "}/likes/{" + CHATUSER_PATHPARAM + "}")
	@Produces("application/json;charset=utf-8")
	public List<ChatUserDTO> deleteLike(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
										@PathParam(CHATMESSAGE_PATHPARAM) ChatMessageEntityKey chatMessageEntityKey,
										@PathParam(CHATUSER_PATHPARAM) ChatUserEntityKey chatUserEntityKey);

	// Shares its path with likePost; GET reads and POST adds, so the method alone picks the
	// handler.
	@GET
	@Path("/{" + CHATSESSION_PATHPARAM + "}/messages/{" + CHATMESSAGE_PATHPARAM + "}/likes")
	@Produces({"application/json;charset=utf-8"})
	public List<ChatUserDTO> getLikeUsers(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
										  @PathParam(CHATMESSAGE_PATHPARAM) ChatMessageEntityKey chatMessageEntityKey);


	// -------------------- Comments --------------------

	@GET
	@Path("/{" + CHATSESSION_PATHPARAM + "}/messages/{" + CHATMESSAGE_PATHPARAM + "}/chatcomments")
	public List<ChatCommentDTO> getChatComments(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
												@PathParam(CHATMESSAGE_PATHPARAM) ChatMessageEntityKey chatMessageEntityKey);

	// Shares its path with getChatComments; POST with a JSON ChatCommentDTO creates one comment
	// and returns a comment DTO.
	@POST
	@Path("/{" + CHATSESSION_PATHPARAM + "}/messages/{" + CHATMESSAGE_PATHPARAM + "}/chatcomments")
	@Consumes({"application/json;charset=utf-8"})
	public ChatCommentDTO createChatComment(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
							 @PathParam(CHATMESSAGE_PATHPARAM) ChatMessageEntityKey chatMessageEntityKey,
							 ChatCommentDTO chatCommentDTO);

	// -------------------- Posts ---------------------


	/**
	 *
	 * @param chatSessionEntityKey
	 * @param accountClient The accountclient you want to post for
	 * @param chatPostDTO The data needed to create a post.
	 */
	@POST
	@Path("/{"+CHATSESSION_PATHPARAM+"}/posts")
    @Consumes({"application/json;charset=utf-8"})
    public ChatPostDTO createPost(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                                  @QueryParam(ACCOUNTCLIENT_QUERYPARAM) AccountClientEntityKey accountClient,
								  ChatPostDTO chatPostDTO);


	// -------------------- Misc --------------------

	@GET
	@Path("/{"+CHATSESSION_PATHPARAM+"}/attachment/{attachmentUuid}")
	@Produces({"application/octet-stream"})
	public InputStream fetchAttachment(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
	                                   @PathParam("attachmentUuid") String attachmentUuid);

	// PUT with no body and no @Consumes; returns a session DTO.
	@PUT
	@Path("/{"+CHATSESSION_PATHPARAM+"}/unread")
	public ChatSessionDTO markSessionAsUnread(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);

	// The literal roomImage segment outranks the read-by route at this depth. The Accept header
	// chooses between JPEG and JSON, and the byte array is written out as the entity.
	@GET
	@Path("/{"+CHATSESSION_PATHPARAM+"}/roomImage")
	@Produces({"image/jpeg", "application/json;charset=utf-8"})
	public byte[] getRoomImage(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);
	
	// The image arrives as raw application/octet-stream bytes, read whole into the byte array
	// rather than as a multipart form.
	@POST
	@Path("/{"+CHATSESSION_PATHPARAM+"}/roomImage")
	@Consumes({"application/octet-stream"})
	public ChatSessionDTO setRoomImage(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
	                                    byte[] image);
	
	// Void return, so a successful removal answers 204 with no body.
	@DELETE
	@Path("/{"+CHATSESSION_PATHPARAM+"}/roomImage")
	public void deleteRoomImage(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey);
	
	// PUT directly on a session path, unlike createSession's PUT on the root; the key segment is
	// what separates a typing signal from session creation.
	@PUT
	@Path("/{"+CHATSESSION_PATHPARAM+"}")
    @Consumes({"application/json;charset=utf-8"})
	public void isTyping(@PathParam(CHATSESSION_PATHPARAM) ChatSessionEntityKey chatSessionEntityKey,
                         IsTypingDTO isTypingDTO);

}
