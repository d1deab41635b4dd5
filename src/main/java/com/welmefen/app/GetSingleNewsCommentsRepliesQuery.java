/*
 * Describes one GraphQL query for the Apollo client, which fetches a news comment matching a
 * `uuid` id. The result includes its text, author, the likes filtered to one user id, and a total
 * like count. A `GetSingleNewsCommentsRepliesQuery` holds the two required variables and hands the
 * minified document, name and id to the client. `parse` runs the JSON reply through `Data.Mapper`,
 * which descends through the nested `Mapper` classes to build immutable value objects. Each value
 * class's `marshaller` writes the same fields back out in the same index order its `Mapper` reads
 * them.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetSingleNewsCommentsRepliesQuery implements Query<GetSingleNewsCommentsRepliesQuery.Data, GetSingleNewsCommentsRepliesQuery.Data, GetSingleNewsCommentsRepliesQuery.Variables> {
  /**
   * Opaque identifier returned unchanged by `operationId()`. Nothing in this class derives it from
   * `QUERY_DOCUMENT` or checks it against that document.
   */
  public static final String OPERATION_ID = "d729a0af7babf4fbeef76587e5b82528b7e609ff9417a86400388e4817d5b04e";

  /**
   * Minified once, when the class loads. Both variables are declared `uuid!`, which matches the
   * null checks in the constructor and the `Builder`. Every selection set asks for `__typename`,
   * so each nested class below has a required `__typename` field.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetSingleNewsCommentsReplies($newsCommentID: uuid!, $userID: uuid!) {\n"
        + "  view_news_comments(where: {news_comment_id: {_eq: $newsCommentID}}) {\n"
        + "    __typename\n"
        + "    comment_text\n"
        + "    news_comment_id\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_id\n"
        + "      user_name\n"
        + "    }\n"
        + "    commentsLikesByCommentId(where: {user: {user_id: {_eq: $userID}}}) {\n"
        + "      __typename\n"
        + "      news_comment_id\n"
        + "    }\n"
        + "    commentsLikesByCommentId_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared anonymous instance whose `name()` matches the operation name written in
   * `QUERY_DOCUMENT`.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetSingleNewsCommentsReplies";
    }
  };

  /**
   * Built once in the constructor and never replaced. Every request body and every variable lookup
   * for this query instance reads this same object.
   */
  private final GetSingleNewsCommentsRepliesQuery.Variables variables;

  /**
   * Both ids are rejected when null, with the message naming the argument. The `Builder` ends here
   * too, so no instance can exist without both variables.
   */
  public GetSingleNewsCommentsRepliesQuery(Object newsCommentID, Object userID) {
    Utils.checkNotNull(newsCommentID, "newsCommentID == null");
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetSingleNewsCommentsRepliesQuery.Variables(newsCommentID, userID);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetSingleNewsCommentsRepliesQuery.Data wrapData(GetSingleNewsCommentsRepliesQuery.Data data) {
    return data;
  }

  @Override
  public GetSingleNewsCommentsRepliesQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetSingleNewsCommentsRepliesQuery.Data> responseFieldMapper() {
    return new GetSingleNewsCommentsRepliesQuery.Data.Mapper();
  }

  /**
   * Starts an empty `Builder`. Both setters must be called before `build()` succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetSingleNewsCommentsRepliesQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The parser reads the JSON reply and uses `responseFieldMapper()` from this operation to turn
    // the `data` object into `Data`.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetSingleNewsCommentsRepliesQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio `Buffer` so the `BufferedSource` overload does the actual
    // parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetSingleNewsCommentsRepliesQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses `ScalarTypeAdapters.DEFAULT` when none is given, so the `uuid` values are converted
    // with whatever that default provides for `CustomType.UUID`.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetSingleNewsCommentsRepliesQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // The flags passed are `autoPersistQueries` false and `withQueryDocument` true. The body
    // therefore carries the full query text along with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags, for example sending only the identifier when the server
    // already knows the document.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  /**
   * Root of the reply: holds every `view_news_comments` row the server returned for the given
   * comment id.
   */
  public static class Data implements Operation.Data {
    /**
     * Describes the single root field for both reading and writing. The nested `where` map records
     * the filter `news_comment_id _eq` as a reference to the variable `newsCommentID`, not as a
     * literal. The `false` marks the list as required.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_news_comments", "view_news_comments", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("news_comment_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "newsCommentID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null, enforced by the constructor. It may be empty when no comment matches the id.
     */
    final List<View_news_comment> view_news_comments;

    /**
     * Lazily filled caches for `toString` and `hashCode`. They are transient so Java serialization
     * skips them, and volatile so a value written by one thread is visible to others.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<View_news_comment> view_news_comments) {
      this.view_news_comments = Utils.checkNotNull(view_news_comments, "view_news_comments == null");
    }

    public List<View_news_comment> view_news_comments() {
      return this.view_news_comments;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each list item delegates to its own marshaller, so the nested objects are written with
          // the same field tables their mappers read.
          writer.writeList($responseFields[0], view_news_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (View_news_comment $item : (List<View_news_comment>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built on first use and then reused. Every field is final, so the cached text cannot go
      // stale.
      if ($toString == null) {
        $toString = "Data{"
          + "view_news_comments=" + view_news_comments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // Compares the lists element by element, which relies on `View_news_comment.equals`.
        return this.view_news_comments.equals(that.view_news_comments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starting from 1, multiplying by 1000003 gives 1000003, which is then XORed with the list's
      // hash. The `$hashCodeMemoized` flag, not a zero check, marks the value as computed, so a
      // hash of 0 is cached too.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_news_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per `Data.Mapper` and shared by every row in the list, so a long list does
       * not allocate a mapper per item.
       */
      final View_news_comment.Mapper view_news_commentFieldMapper = new View_news_comment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list element is read as an object and handed to the shared row mapper.
        final List<View_news_comment> view_news_comments = reader.readList($responseFields[0], new ResponseReader.ListReader<View_news_comment>() {
          @Override
          public View_news_comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_news_comment>() {
              @Override
              public View_news_comment read(ResponseReader reader) {
                return view_news_commentFieldMapper.map(reader);
              }
            });
          }
        });
        // The constructor rejects a null list, so a reply missing this required field fails here
        // rather than later.
        return new Data(view_news_comments);
      }
    }
  }

  /**
   * One comment row, holding optional text, id and author, the likes filtered to one user, and the
   * total-likes wrapper.
   */
  public static class View_news_comment {
    /**
     * The marshaller writes by these index positions and the mapper reads by the same ones, so
     * reordering the array would mix up fields. Index 4 carries the filter `user.user_id _eq`
     * bound to the variable `userID`.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("comment_text", "comment_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("commentsLikesByCommentId", "commentsLikesByCommentId", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user", new UnmodifiableMapBuilder<String, Object>(1)
            .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "userID")
              .build())
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commentsLikesByCommentId_aggregate", "commentsLikesByCommentId_aggregate", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String comment_text;

    /**
     * Typed as `Object` because its value comes from the `uuid` custom scalar adapter, not from a
     * built-in Java type.
     */
    final Object news_comment_id;

    final User user;

    /**
     * Holds only the like rows whose user matches `$userID`, so an empty list means the filter
     * matched nothing.
     */
    final List<CommentsLikesByCommentId> commentsLikesByCommentId;

    final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public View_news_comment(String __typename, String comment_text,
        Object news_comment_id, User user,
        List<CommentsLikesByCommentId> commentsLikesByCommentId,
        CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      // Follows the `optional` flags in `$responseFields`: `comment_text`, `news_comment_id` and
      // `user` may be null, while `__typename`, the like list and the aggregate wrapper are
      // rejected when null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comment_text = comment_text;
      this.news_comment_id = news_comment_id;
      this.user = user;
      this.commentsLikesByCommentId = Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String comment_text() {
      return this.comment_text;
    }

    public Object news_comment_id() {
      return this.news_comment_id;
    }

    public User user() {
      return this.user;
    }

    public List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }

    public CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate() {
      return this.commentsLikesByCommentId_aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], comment_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], news_comment_id);
          // A missing author is written as an explicit null, since `user` is optional and has no
          // marshaller to call.
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          writer.writeList($responseFields[4], commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (CommentsLikesByCommentId $item : (List<CommentsLikesByCommentId>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
          // Called without a null check, because the constructor already guarantees the aggregate
          // wrapper is present.
          writer.writeObject($responseFields[5], commentsLikesByCommentId_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_news_comment{"
          + "__typename=" + __typename + ", "
          + "comment_text=" + comment_text + ", "
          + "news_comment_id=" + news_comment_id + ", "
          + "user=" + user + ", "
          + "commentsLikesByCommentId=" + commentsLikesByCommentId + ", "
          + "commentsLikesByCommentId_aggregate=" + commentsLikesByCommentId_aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof View_news_comment) {
        View_news_comment that = (View_news_comment) o;
        // Optional fields are compared null-safely, so two nulls count as equal. Required fields
        // are compared directly, since the constructor keeps them non-null.
        return this.__typename.equals(that.__typename)
         && ((this.comment_text == null) ? (that.comment_text == null) : this.comment_text.equals(that.comment_text))
         && ((this.news_comment_id == null) ? (that.news_comment_id == null) : this.news_comment_id.equals(that.news_comment_id))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId)
         && this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Same multiply-by-1000003-then-XOR chain as the other classes, applied to six fields in
        // declaration order. Each null optional field contributes 0, and the int arithmetic simply
        // wraps on overflow.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (comment_text == null) ? 0 : comment_text.hashCode();
        h *= 1000003;
        h ^= (news_comment_id == null) ? 0 : news_comment_id.hashCode();
        h *= 1000003;
        h ^= (user == null) ? 0 : user.hashCode();
        h *= 1000003;
        h ^= commentsLikesByCommentId.hashCode();
        h *= 1000003;
        h ^= commentsLikesByCommentId_aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<View_news_comment> {
      /**
       * Child mappers are kept as fields so one `View_news_comment.Mapper` reuses them for every
       * row it reads.
       */
      final User.Mapper userFieldMapper = new User.Mapper();

      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();

      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public View_news_comment map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String comment_text = reader.readString($responseFields[1]);
        // Returns whatever object the registered `uuid` adapter produces, or null when the field
        // is absent, because this field is declared optional.
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final List<CommentsLikesByCommentId> commentsLikesByCommentId = reader.readList($responseFields[4], new ResponseReader.ListReader<CommentsLikesByCommentId>() {
          @Override
          public CommentsLikesByCommentId read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CommentsLikesByCommentId>() {
              @Override
              public CommentsLikesByCommentId read(ResponseReader reader) {
                return commentsLikesByCommentIdFieldMapper.map(reader);
              }
            });
          }
        });
        final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate = reader.readObject($responseFields[5], new ResponseReader.ObjectReader<CommentsLikesByCommentId_aggregate>() {
          @Override
          public CommentsLikesByCommentId_aggregate read(ResponseReader reader) {
            return commentsLikesByCommentId_aggregateFieldMapper.map(reader);
          }
        });
        // All six values are gathered before construction, so the constructor's null checks see
        // the complete row.
        return new View_news_comment(__typename, comment_text, news_comment_id, user, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Author of a comment. Every field is required except `subscription_id`.
   */
  public static class User {
    /**
     * Index 3 is the only custom-typed field here, and `marshal` and `map` cast exactly that slot
     * to `CustomTypeField`.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String user_display;

    final String subscription_id;

    final Object user_id;

    final String user_name;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(String __typename, String user_display,
        String subscription_id, Object user_id, String user_name) {
      // Rejects null for every field but `subscription_id`, matching the `false` optional flags in
      // the table above.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String user_display() {
      return this.user_display;
    }

    public String subscription_id() {
      return this.subscription_id;
    }

    public Object user_id() {
      return this.user_id;
    }

    public String user_name() {
      return this.user_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_display);
          // May write null, because `subscription_id` is the one optional string in this type.
          writer.writeString($responseFields[2], subscription_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], user_id);
          writer.writeString($responseFields[4], user_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_id=" + user_id + ", "
          + "user_name=" + user_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        // Only `subscription_id` needs the null-safe branch. The other four fields are guaranteed
        // non-null by the constructor.
        return this.__typename.equals(that.__typename)
         && this.user_display.equals(that.user_display)
         && ((this.subscription_id == null) ? (that.subscription_id == null) : this.subscription_id.equals(that.subscription_id))
         && this.user_id.equals(that.user_id)
         && this.user_name.equals(that.user_name);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
        // A null `subscription_id` contributes 0 to the hash.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        final String subscription_id = reader.readString($responseFields[2]);
        // Cast needed because `readCustomType` only accepts the `CustomTypeField` subtype that
        // `forCustomType` created.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        return new User(__typename, user_display, subscription_id, user_id, user_name);
      }
    }
  }

  /**
   * One like row that passed the `userID` filter, carrying only the id of the comment it belongs
   * to.
   */
  public static class CommentsLikesByCommentId {
    /**
     * Both fields are required, so a like row without an id is rejected in the constructor.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object news_comment_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId(String __typename, Object news_comment_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Null is refused here, matching the non-optional `news_comment_id` field in the table.
      this.news_comment_id = Utils.checkNotNull(news_comment_id, "news_comment_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object news_comment_id() {
      return this.news_comment_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], news_comment_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentsLikesByCommentId{"
          + "__typename=" + __typename + ", "
          + "news_comment_id=" + news_comment_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentsLikesByCommentId) {
        CommentsLikesByCommentId that = (CommentsLikesByCommentId) o;
        return this.__typename.equals(that.__typename)
         && this.news_comment_id.equals(that.news_comment_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= news_comment_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId> {
      @Override
      public CommentsLikesByCommentId map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the two fields in table order and passes them straight to the constructor, which
        // enforces that both are present.
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, news_comment_id);
      }
    }
  }

  /**
   * Wrapper around the unfiltered like count. The wrapper itself is required on a comment, but its
   * inner `aggregate` may be null.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId_aggregate(String __typename,
        Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check because `aggregate` is declared optional.
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null instead of calling a marshaller when the inner aggregate is missing.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentsLikesByCommentId_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof CommentsLikesByCommentId_aggregate) {
        CommentsLikesByCommentId_aggregate that = (CommentsLikesByCommentId_aggregate) o;
        return this.__typename.equals(that.__typename)
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null `aggregate` contributes 0. For example, two wrappers that share a `__typename`
        // and both have a null aggregate hash equally.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // When the field is null in the reply, the object reader is not given data to map, and
        // `aggregate` ends up null.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new CommentsLikesByCommentId_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Holds the like count. `count` is a primitive int and is always present once an `Aggregate`
   * exists.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A primitive, so it has no null state. A zero means the server reported zero likes.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // XORs the raw count last. Two aggregates with equal `__typename` and counts 5 and 6 get
        // hashes differing by exactly 5 ^ 6 = 3 in their low bits.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The result is unboxed into an int, relying on `count` being declared non-optional in the
        // table above.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion-ordered, so `valueMap()` lists `newsCommentID` before `userID`. It is transient,
     * which keeps it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object newsCommentID;

    private final Object userID;

    /**
     * Package-private and unchecked. The null checks live in the query constructor, the only
     * caller shown.
     */
    Variables(Object newsCommentID, Object userID) {
      this.newsCommentID = newsCommentID;
      this.userID = userID;
      this.valueMap.put("newsCommentID", newsCommentID);
      this.valueMap.put("userID", userID);
    }

    public Object newsCommentID() {
      return newsCommentID;
    }

    public Object userID() {
      return userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view over the live map, so callers cannot add or remove variables
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Both variables are written as `CustomType.UUID`, so their JSON form comes from the
          // adapter registered for that type.
          writer.writeCustom("newsCommentID", CustomType.UUID, newsCommentID);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  /**
   * Mutable holder for the two ids. Values can be set in any order and overwritten before
   * `build()`.
   */
  public static final class Builder {
    private Object newsCommentID;

    private Object userID;

    Builder() {
    }

    public Builder newsCommentID(Object newsCommentID) {
      this.newsCommentID = newsCommentID;
      return this;
    }

    public Builder userID(Object userID) {
      this.userID = userID;
      return this;
    }

    public GetSingleNewsCommentsRepliesQuery build() {
      // For example, a builder given only `newsCommentID` fails here with the message `userID ==
      // null`, and no query is created.
      Utils.checkNotNull(newsCommentID, "newsCommentID == null");
      Utils.checkNotNull(userID, "userID == null");
      return new GetSingleNewsCommentsRepliesQuery(newsCommentID, userID);
    }
  }
}
