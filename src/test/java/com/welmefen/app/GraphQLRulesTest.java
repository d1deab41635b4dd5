/*
 * Checks the social rules by sending the app's generated Apollo operations, each as a chosen user,
 * to a GraphQL server started once for the class. Test data is seeded through admin(), which posts
 * raw GraphQL with an admin-secret header and so does not act as any single user. newUser() and
 * publishReport() build on admin(), and they share a static serial counter that keeps names and
 * point ids unique within the run. call() builds a client with a token for the given user and
 * blocks until the asynchronous answer arrives. data() then asserts that there were no GraphQL
 * errors. Each test compares what different users see afterwards.
 */
package com.welmefen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.graphql.GraphQLServer;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.jetbrains.annotations.NotNull;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The social rules the app relies on, driven through the app's own operation classes and
 * ApolloConnector against the GraphQL backend replacement on a loopback port: likes, comments,
 * follows and bookmarks as each user sees them.
 */
public class GraphQLRulesTest {
    /**
     * Shared by all tests; started before the first test and stopped after the last.
     */
    private static GraphQLServer server;
    /**
     * Incremented for every user and every point, so all generated names and point ids differ
     * within one run. It is static and never reset between tests.
     */
    private static int serial;
    /**
     * Maps a user id to the user_name it was registered with, so notification checks can compare
     * the source user's name.
     */
    private static final Map<String, String> names = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        // Started with port 0; admin() finds it only through server.url().
        server = GraphQLServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void likesCountForEveryoneAndShowAsLikedOnlyToTheLiker() throws Exception {
        String author = newUser(), fan = newUser(), other = newUser();
        String report = publishReport(author);

        // Both the fan and the author like the report, giving two likes in total.
        data(call(fan, LikeReportMutation.builder().reportID(report).build()));
        data(call(author, LikeReportMutation.builder().reportID(report).build()));
        // hasErrors() is checked directly rather than through data(), because here an error is the
        // expected result.
        assertTrue("a second like by the same user is refused",
                call(fan, LikeReportMutation.builder().reportID(report).build()).hasErrors());

        GetReportsByIdsQuery.View_report seenByFan = report(fan, report);
        // The aggregate counts every user's likes (2), but the reportLikes list holds only the
        // viewer's own like. The fan therefore sees one entry and the other user sees none.
        assertEquals(2, seenByFan.reportLikes_aggregate.aggregate.count);
        assertEquals(1, seenByFan.reportLikes.size());
        assertEquals(fan, seenByFan.reportLikes.get(0).user_id);
        assertTrue(report(other, report).reportLikes.isEmpty());

        // the dislike mutation names only the report: it must remove the caller's like and no other
        data(call(fan, DislikeReportMutation.builder().reportID(report).build()));
        GetReportsByIdsQuery.View_report seenByAuthor = report(author, report);
        assertEquals(1, seenByAuthor.reportLikes_aggregate.aggregate.count);
        assertEquals(author, seenByAuthor.reportLikes.get(0).user_id);
        assertTrue(report(fan, report).reportLikes.isEmpty());
        // A dislike from a user who never liked the report must succeed and leave the count at 1.
        data(call(other, DislikeReportMutation.builder().reportID(report).build()));
        assertEquals(1, report(other, report).reportLikes_aggregate.aggregate.count);

        GetNotificationsQuery.User_notification milestone = notification(author, "LIKE MILESTONE");
        assertNotNull("the first like is a milestone for the author", milestone);
        // The notification payload arrives as a LinkedHashMap. Comparing through toString() keeps
        // the check independent of the Java type the JSON number was parsed into.
        assertEquals("1", ((LinkedHashMap<?, ?>) milestone.data).get("likes_count").toString());
    }

    @Test
    public void commentsAndRepliesShowInListsCountsAndNotifications() throws Exception {
        String author = newUser(), commenter = newUser();
        String report = publishReport(author);

        data(call(commenter, AddCommentMutation.builder().commentText("Lovely spot").reportID(report).build()));
        List<GetCommentsQuery.View_comment> comments = comments(author, report);
        assertEquals(1, comments.size());
        assertEquals("Lovely spot", comments.get(0).comment_text);
        assertEquals(commenter, comments.get(0).user.user_id);
        assertEquals(1, report(author, report).comments_aggregate.aggregate.count);

        // The id is kept as a string because it is passed as parentID and compared with the
        // notification's parent_id.
        String comment = comments.get(0).comment_id.toString();
        data(call(author, AddCommentReplyMutation.builder().commentText("Thanks!").reportID(report)
                .parentID(comment).build()));
        comments = comments(author, report);
        assertEquals("replies are not top-level comments", 1, comments.size());
        assertEquals(1, comments.get(0).childComments_aggregate.aggregate.count);
        // The reply is counted under the comment's childComments_aggregate, while the report's
        // comment count stays at 1 because replies are not counted there.
        assertEquals(1, report(author, report).comments_aggregate.aggregate.count);
        List<GetCommentRepliesQuery.View_comment> replies = data(call(author, GetCommentRepliesQuery.builder()
                .limit(10).offset(0).parentID(comment).userID(author).build())).view_comments;
        assertEquals("Thanks!", replies.get(0).comment_text);

        GetNotificationsQuery.User_notification toAuthor = notification(author, "COMMENT TO AUTHOR");
        assertEquals(names.get(commenter), toAuthor.sourceUser.user_name);
        assertEquals("Lovely spot", ((LinkedHashMap<?, ?>) toAuthor.data).get("comment_text"));
        // The template text holds a ({comment_text}) placeholder, which corresponds to the
        // comment_text value in the notification data.
        assertTrue(toAuthor.notificationTemplate.get(0).localisation.contains("({comment_text})"));
        GetNotificationsQuery.User_notification toParent = notification(commenter, "COMMENT TO PARENT");
        assertEquals(comment, ((LinkedHashMap<?, ?>) toParent.data).get("parent_id"));

        // The author's delete of the commenter's comment returns no error but affects 0 rows, and
        // the comment stays listed.
        assertEquals("only the writer may delete a comment", 0, data(call(author,
                DeleteCommentMutation.builder().commentID(comment).build())).delete_comments.affected_rows);
        assertEquals(1, comments(author, report).size());
        data(call(commenter, DeleteCommentMutation.builder().commentID(comment).build()));
        assertTrue(comments(author, report).isEmpty());
        assertEquals(0, report(author, report).comments_aggregate.aggregate.count);
    }

    @Test
    public void followShowsInGetFollowingUntilUnfollowed() throws Exception {
        String star = newUser(), follower = newUser();
        String report = publishReport(star);

        data(call(follower, FollowUserMutation.builder().following_userID(star).build()));
        GetFollowingQuery.FollowingList bubble = bubble(follower, star);
        assertNotNull(bubble);
        assertFalse(bubble.suggested);
        // The report was published before the follow and has not been seen yet, so the bubble
        // starts as fresh.
        assertTrue("a report the follower has not seen yet", bubble.fresh);
        assertEquals(report, bubble.lastest_report_id);
        assertEquals(1, data(call(follower, DoesUserFollowQuery.builder().following_userID(star).build()))
                .user_follows.size());
        assertTrue("follows go one way", data(call(star, DoesUserFollowQuery.builder().following_userID(follower)
                .build())).user_follows.isEmpty());

        // Recording that the follower has seen the star's reports clears the fresh flag.
        data(call(follower, UpdateFollowedLastSeenMutation.builder().my_user(follower).follow_user(star).build()));
        assertFalse(bubble(follower, star).fresh);

        data(call(follower, UnFollowUserMutation.builder().following_userID(star).build()));
        bubble = bubble(follower, star);
        // After unfollowing, the star may still be offered as a suggestion, so either no bubble or
        // a suggested one passes.
        assertTrue("at most a suggestion after unfollowing", bubble == null || bubble.suggested);
    }

    @Test
    public void bookmarkShowsAsBookmarkedAndInTheBookmarkedList() throws Exception {
        String author = newUser(), reader = newUser();
        String report = publishReport(author);

        data(call(reader, BookmarkReportMutation.builder().report_id(report).build()));
        assertNotNull(report(reader, report).bookmarked);
        // bookmarked is filled only for the user who made the bookmark.
        assertNull("a bookmark is the reader's own", report(author, report).bookmarked);
        List<GetBookmarkedReportsQuery.View_report> list = bookmarks(reader);
        assertEquals(1, list.size());
        assertEquals(report, list.get(0).report_id);
        assertTrue(bookmarks(author).isEmpty());
        assertEquals(1, data(call(reader, IsReportBookmarkedQuery.builder().report_id(report).build()))
                .bookmarked_reports.size());

        // The author never bookmarked the report, so their unbookmark must leave the reader's
        // bookmark in place.
        data(call(author, UnBookmarkReportMutation.builder().report_id(report).build()));
        assertEquals("unbookmarking touches only the caller's bookmark", 1, bookmarks(reader).size());
        data(call(reader, UnBookmarkReportMutation.builder().report_id(report).build()));
        assertTrue(bookmarks(reader).isEmpty());
        assertNull(report(reader, report).bookmarked);
    }

    // ---------------------------------------------------------------------------------- helpers

    private static GetReportsByIdsQuery.View_report report(String user, String report) throws Exception {
        // Asks for a list holding this single report id.
        List<GetReportsByIdsQuery.View_report> found = data(call(user, GetReportsByIdsQuery.builder().userID(user)
                .feedIds(Collections.singletonList(report)).build())).view_reports;
        // Exactly one row must come back, so a report that is not visible to this user fails here
        // rather than returning null.
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static List<GetCommentsQuery.View_comment> comments(String user, String report) throws Exception {
        // Only the first page of up to ten comments is read, which is enough for these tests.
        return data(call(user, GetCommentsQuery.builder().limit(10).offset(0).reportID(report).userID(user).build()))
                .view_comments;
    }

    private static List<GetBookmarkedReportsQuery.View_report> bookmarks(String user) throws Exception {
        // Reads the bookmarked list from offset 0 only.
        return data(call(user, GetBookmarkedReportsQuery.builder().userID(user).offset(0).build())).view_reports;
    }

    private static GetFollowingQuery.FollowingList bubble(String user, String followed) throws Exception {
        // Scans the caller's following list and returns the first entry for the followed user, or
        // null when that user is absent.
        for (GetFollowingQuery.FollowingList b : data(call(user, GetFollowingQuery.builder().build()))
                .getFollowing.followingList)
            if (b.user_id.equals(followed)) return b;
        return null;
    }

    private static GetNotificationsQuery.User_notification notification(String user, String type) throws Exception {
        // Searches only the first ten English notifications and returns the first one of the given
        // type, or null when none matches.
        for (GetNotificationsQuery.User_notification n : data(call(user, GetNotificationsQuery.builder().limit(10)
                .offset(0).lang("en").build())).user_notifications)
            if (n.notification_type.equals(type)) return n;
        return null;
    }

    /** A report of the user on a point stored for them (as getPoint's backend side does). */
    private static String publishReport(String user) throws Exception {
        // The serial keeps each point id unique, so the report mutation below refers to exactly
        // this stored point.
        String point = "fb-point-" + (++serial);
        // Inserts the point with admin rights, owned by the user and carrying the fb_json details.
        // The report mutation then refers to it by firebase id.
        admin("mutation($p: points_insert_input!) { insert_points_one(object: $p) { point_id } }",
                "{\"p\": {\"firebase_point_id\": \"" + point + "\", \"user_id\": \"" + user + "\", \"fb_json\": "
                        + "{\"requested_type\": \"Attractor\", \"z_score\": 2.5, \"location\": {\"latitude\": 51.5,"
                        + " \"longitude\": -0.12}}}}");
        // Publishes the report as the user and returns the new report's id as a string.
        return data(call(user, PublishReportMutation.builder().fb_point_id(point).is_public(true).intent("Attractor")
                .text("A quiet corner").hashtags(Arrays.asList("park")).images(Collections.<String>emptyList())
                .hide_point(false).self_flag("NONE").language("en").build())).createReport.id.toString();
    }

    /** Registers a user through the admin API, as the functions replacement does. */
    private static String newUser() throws Exception {
        // The same generated name is used as both user_name and user_tag.
        String name = "user" + (++serial);
        JsonObject created = admin("mutation($u: users_insert_input!) { insert_users_one(object: $u) { user_id } }",
                "{\"u\": {\"user_name\": \"" + name + "\", \"user_tag\": \"" + name + "\", \"user_display\": \"\"}}");
        // The server generates user_id, so it is read back from the insert result.
        String id = created.getAsJsonObject("insert_users_one").get("user_id").getAsString();
        names.put(id, name);
        return id;
    }

    private static JsonObject admin(String query, String variables) throws Exception {
        // Posts straight to the server URL rather than through Apollo, so no user token is
        // involved.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The admin secret is taken from the welmefen.graphql.admin_secret system property.
        c.setRequestProperty("x-hasura-admin-secret", System.getProperty("welmefen.graphql.admin_secret"));
        JsonObject body = new JsonObject();
        body.addProperty("query", query);
        // The variables string is parsed first, so it is embedded as a JSON object rather than as
        // a quoted string.
        body.add("variables", JsonParser.parseString(variables));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an HTTP error status, getInputStream() throws an IOException, which ends the test.
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))
                .getAsJsonObject();
        // GraphQL errors arrive in the body under "errors"; the whole answer is used as the
        // failure message.
        assertFalse(answer.toString(), answer.has("errors"));
        return answer.getAsJsonObject("data");
    }

    /** The Auth stand-in's ID token: an unsigned JWT carrying the Hasura claims. */
    private static String token(String user) {
        // JWT times are seconds since the epoch; the token expires one hour after it is issued.
        long now = System.currentTimeMillis() / 1000;
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // The x-hasura-user-id claim carries the user id, with "user" as the only role.
        String payload = "{\"sub\":\"uid-" + user + "\",\"email\":\"" + user + "@mail.example\",\"email_verified\":true,"
                + "\"iat\":" + now + ",\"exp\":" + (now + 3600) + ",\"https://hasura.io/jwt/claims\":{\"x-hasura-user-id\":\""
                + user + "\",\"x-hasura-default-role\":\"user\",\"x-hasura-allowed-roles\":[\"user\"]}}";
        // Header and payload are base64url-encoded without padding and joined by dots, and the
        // signature part is left empty.
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".";
    }

    /** Sends the operation as the user through the app's ApolloConnector and waits for the answer. */
    @SuppressWarnings("unchecked")
    private static <D extends Operation.Data, T, V extends Operation.Variables> Response<T> call(
            String user, Operation<D, T, V> operation) throws InterruptedException {
        // A new client is built on every call because the token, and with it the acting user,
        // differs from call to call.
        ApolloClient client = ApolloConnector.setupApollo(token(user));
        // Any operation that is not a Query is treated as a Mutation.
        ApolloCall<T> call = operation instanceof Query ? client.query((Query<D, T, V>) operation)
                : client.mutate((Mutation<D, T, V>) operation);
        // Either callback stores its outcome and releases the latch, so exactly one of them ends
        // the wait.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new ApolloCall.Callback<T>() {
            @Override
            public void onResponse(@NotNull Response<T> response) {
                result.set(response);
                done.countDown();
            }

            @Override
            public void onFailure(@NotNull ApolloException e) {
                result.set(e);
                done.countDown();
            }
        });
        // Waits at most 20 seconds; a timeout fails the test instead of hanging.
        assertTrue("no answer from the server", done.await(20, TimeUnit.SECONDS));
        // Transport failures become an AssertionError here, while GraphQL errors stay in the
        // returned Response for the caller to check.
        if (result.get() instanceof ApolloException) throw new AssertionError(result.get());
        return (Response<T>) result.get();
    }

    private static <T> T data(Response<T> response) {
        // The failure message lists the returned errors, so any error makes the assertion fail.
        assertFalse(String.valueOf(response.getErrors()), response.hasErrors());
        return response.getData();
    }
}
