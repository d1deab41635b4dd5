/*
 * Describes one GraphQL query that fetches a page of comments whose news_parent_id equals a given
 * parent ID, sorted newest first. For each comment it also fetches the author, any likes made by
 * one given user, and the total like count. The outer class holds the query text, the operation
 * identity and the four variables, and hands request composition and response parsing to Apollo
 * helpers. On parse, SimpleOperationResponseParser calls responseFieldMapper, and Data.Mapper
 * descends through the nested mappers, each reading fields in the order of its own $responseFields
 * array. Each nested type's marshaller writes the same fields back in that order.
 */
package com.welmefen.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

@SuppressWarnings("NullableProblems")
public final class GetNewsCommentsRepliesQuery implements Query<GetNewsCommentsRepliesQuery.Data, GetNewsCommentsRepliesQuery.Data, GetNewsCommentsRepliesQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); OperationRequestBodyComposer receives this query
   * object and can include the ID in the request body alongside or instead of the document,
   * depending on the flags it is given.
   */
  public static final String OPERATION_ID = "78787e0928db23aa11151fdca6679c5f7b8e6c3ed7b14fc81caa70afb5701c3a";

  /**
   * Minified once at class load, so the request carries the query without its indentation and
   * newlines. The four $-names must match the keys in Variables.valueMap and the names in
   * Variables.marshaller, and each selected field name must match a $responseFields entry in the
   * nested types. Ordering is fixed to created_on desc, so offset and limit page from the newest
   * comment backwards. The likes list is filtered by $userID, while the aggregate below it has no
   * filter and so counts likes from every user.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNewsCommentsReplies($limit: Int!, $parentNewsID: uuid!, $offset: Int!, $userID: uuid!) {\n"
        + "  view_news_comments(where: {news_parent_id: {_eq: $parentNewsID}}, order_by: [{created_on: desc}], offset: $offset, limit: $limit) {\n"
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
   * The returned name matches the name that follows the query keyword in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetNewsCommentsReplies";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every variables() call returns the same
   * instance.
   */
  private final GetNewsCommentsRepliesQuery.Variables variables;

  /**
   * Only the two UUID values are null-checked; limit and offset are plain ints passed through
   * unchecked. For example, limit 20 with offset 40 asks for replies 41 to 60 in newest-first
   * order.
   */
  public GetNewsCommentsRepliesQuery(int limit, @NonNull Object parentNewsID, int offset,
      @NonNull Object userID) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(parentNewsID, "parentNewsID == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(userID, "userID == null");
    variables = new GetNewsCommentsRepliesQuery.Variables(limit, parentNewsID, offset, userID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetNewsCommentsRepliesQuery.Variables variables() {
    return variables;
  }

  /**
   * A new mapper is made on each call; it creates its nested mappers once and reuses them for
   * every row of the response.
   */
  @Override
  public ResponseFieldMapper<GetNewsCommentsRepliesQuery.Data> responseFieldMapper() {
    return new GetNewsCommentsRepliesQuery.Data.Mapper();
  }

  /**
   * The builder lets callers set the four variables by name instead of by constructor position.
   */
  @NonNull
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The core parse path: SimpleOperationResponseParser reads the JSON, uses responseFieldMapper to
   * build Data, and uses the given adapters to convert uuid values. The other three overloads
   * funnel into this one.
   */
  @Override
  public Response<Data> parse(@NonNull final BufferedSource source,
      @NonNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(@NonNull final ByteString byteString,
      @NonNull final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<Data> parse(@NonNull final BufferedSource source) throws IOException {
    // Uses the default adapter set, which has no custom adapters registered for CustomType.UUID.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<Data> parse(@NonNull final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NonNull public ByteString composeRequestBody(@NonNull ScalarTypeAdapters scalarTypeAdapters) {
    // Passes autoPersistQueries false and withQueryDocument true, so the body carries the full
    // query text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NonNull public ByteString composeRequestBody() {
    // Same as the overload above, but with the default scalar adapters.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NonNull public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, @NonNull ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose both flags, for example true and false to send only the operation ID
    // without the document text.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  @NonNull public String operationId() {
    return OPERATION_ID;
  }

  @Override
  @NonNull public GetNewsCommentsRepliesQuery.Data wrapData(@NonNull GetNewsCommentsRepliesQuery.Data data) {
    // Data is both the raw and the wrapped type in this Query, so there is nothing to convert and
    // the same object is returned.
    return data;
  }

  /**
   * Root of the response, holding the single view_news_comments list selected by the query.
   */
  public static class Data implements Operation.Data {
    /**
     * The arguments map records each variable as a kind/variableName pair rather than a value, so
     * the library can look up the current values in Variables.valueMap wherever it needs this
     * field's arguments. order_by is stored as a literal string because it does not depend on any
     * variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_news_comments", "view_news_comments", new UnmodifiableMapBuilder<String, Object>(4)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("news_parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "parentNewsID")
            .build())
          .build())
        .build())
        .put("order_by", "[{created_on=desc}]")
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
          .build())
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    @Nullable
    final List<View_news_comment> view_news_comments;

    /**
     * Cached result of toString, built on first use. Two threads that race here both compute the
     * same string from final fields.
     */
    @Nullable
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * A null list is rejected, but an empty list is accepted and means the requested page holds no
     * comments.
     */
    public Data(@NonNull List<View_news_comment> view_news_comments) {
      this.view_news_comments = com.apollographql.apollo.api.internal.Utils.checkNotNull(view_news_comments, "view_news_comments == null");
    }

    /**
     * Gets comments with news_parent_id matching the parentNewsID variable.
     */
    @NonNull
    public List<View_news_comment> view_news_comments() {
      return this.view_news_comments;
    }

    @NonNull
    public ResponseFieldMarshaller marshaller() {
      // Does the reverse of Mapper.map: it writes the list under the same ResponseField, and each
      // element writes itself through its own marshaller.
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], view_news_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The raw List handed back here is the view_news_comments list passed to writeList
              // just above, so the cast matches its real element type.
              for (View_news_comment view_news_comment : (List<View_news_comment>) items) {
                listItemWriter.writeObject(view_news_comment.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // Built at most once per instance in the normal case; because view_news_comments is final,
      // the cached text cannot go stale.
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
        // List equality compares the lists element by element, so two Data objects are equal when
        // every View_news_comment matches in the same order.
        return ((this.view_news_comments == null) ? (that.view_news_comments == null) : this.view_news_comments.equals(that.view_news_comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Memoized because the list hash walks every nested object. For an empty list, h goes 1 →
      // 1000003 → 1000003 ^ 1 = 1000002.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (view_news_comments == null) ? 0 : view_news_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every comment in the list.
       */
      final View_news_comment.Mapper view_news_commentFieldMapper = new View_news_comment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list item is read as a JSON object and handed to the shared comment mapper. If the
        // reader yields null here, the Data constructor below throws.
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
        return new Data(view_news_comments);
      }
    }
  }

  /**
   * One comment row: its text, ID, author, the queried user's likes on it, and the total like
   * count.
   */
  public static class View_news_comment {
    /**
     * Mapper and marshaller address these entries by index, so the order here fixes the indexes 0
     * to 5 used below. The boolean after the arguments marks nullability: comment_text,
     * news_comment_id and user may be null, while the likes list and the aggregate may not. The
     * likes list carries a where argument bound to the userID variable.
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

    @NonNull
    final String __typename;

    @Nullable
    final String comment_text;

    /**
     * Holds whatever the UUID scalar adapter produced when parsing, so its runtime type depends on
     * the adapters passed to parse.
     */
    @Nullable
    final Object news_comment_id;

    @Nullable
    final User user;

    /**
     * Is the current user liking this comment?
     */
    @NonNull
    final List<CommentsLikesByCommentId> commentsLikesByCommentId;

    /**
     * Wrapper around the unfiltered like count; the value itself sits in its nested Aggregate,
     * which may be null.
     */
    @NonNull
    final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    @Nullable
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Null checks cover only the fields marked non-null in $responseFields; comment_text,
     * news_comment_id and user are stored as given, including null.
     */
    public View_news_comment(@NonNull String __typename, @Nullable String comment_text,
        @Nullable Object news_comment_id, @Nullable User user,
        @NonNull List<CommentsLikesByCommentId> commentsLikesByCommentId,
        @NonNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.comment_text = comment_text;
      this.news_comment_id = news_comment_id;
      this.user = user;
      this.commentsLikesByCommentId = com.apollographql.apollo.api.internal.Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    @NonNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public String comment_text() {
      return this.comment_text;
    }

    @Nullable
    public Object news_comment_id() {
      return this.news_comment_id;
    }

    @Nullable
    public User user() {
      return this.user;
    }

    /**
     * Is the current user liking this comment?
     */
    @NonNull
    public List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }

    @NonNull
    public CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate() {
      return this.commentsLikesByCommentId_aggregate;
    }

    @NonNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], comment_text);
          // The cast is needed because writeCustom takes a CustomTypeField, and index 2 was
          // created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], news_comment_id);
          // A null user is written as a null object, not skipped, which mirrors the field being
          // nullable.
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          writer.writeList($responseFields[4], commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (CommentsLikesByCommentId commentsLikesByCommentId : (List<CommentsLikesByCommentId>) items) {
                listItemWriter.writeObject(commentsLikesByCommentId.marshaller());
              }
            }
          });
          // Called directly without a null check, because the constructor already rejected a null
          // aggregate.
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
        // Nullable fields go through a null-aware ternary, and non-null fields call equals
        // directly; the likes list compares element-wise in order.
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
      // Multiplies by 1000003 and XORs in each field's hash, in the same order as equals; overflow
      // simply wraps around. A null field contributes 0, so a null user and a user whose hash is 0
      // add the same amount.
      if (!$hashCodeMemoized) {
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

    /**
     * Holds one mapper for each nested object type, created once per instance and reused for every
     * comment this mapper reads.
     */
    public static final class Mapper implements ResponseFieldMapper<View_news_comment> {
      final User.Mapper userFieldMapper = new User.Mapper();

      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();

      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public View_news_comment map(ResponseReader reader) {
        // Fields are read by the same indexes the marshaller writes, so reordering $responseFields
        // needs no change here as long as the indexes still point at the intended fields.
        final String __typename = reader.readString($responseFields[0]);
        final String comment_text = reader.readString($responseFields[1]);
        // The scalar adapters given to parse convert the raw uuid value into the returned Object.
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        // The nested reader runs only when the user object is present; otherwise user stays null,
        // which the constructor allows.
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // Each element of the filtered likes list is read through the shared
        // CommentsLikesByCommentId mapper.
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
        // The constructor throws if the reader returned null for __typename, the likes list or the
        // aggregate.
        return new View_news_comment(__typename, comment_text, news_comment_id, user, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Author of a comment. Only subscription_id may be null; the other four fields are declared
   * non-null.
   */
  public static class User {
    /**
     * Indexes 0 to 4 here are the positions used by marshaller and Mapper below; only
     * subscription_id is flagged nullable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NonNull
    final String __typename;

    @NonNull
    final String user_display;

    @Nullable
    final String subscription_id;

    /**
     * Parsed from a uuid scalar through CustomType.UUID, so its runtime type depends on the
     * registered adapter.
     */
    @NonNull
    final Object user_id;

    @NonNull
    final String user_name;

    @Nullable
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects null for every field except subscription_id, matching the nullability flags in
     * $responseFields.
     */
    public User(@NonNull String __typename, @NonNull String user_display,
        @Nullable String subscription_id, @NonNull Object user_id, @NonNull String user_name) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      this.user_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = com.apollographql.apollo.api.internal.Utils.checkNotNull(user_name, "user_name == null");
    }

    @NonNull
    public String __typename() {
      return this.__typename;
    }

    @NonNull
    public String user_display() {
      return this.user_display;
    }

    @Nullable
    public String subscription_id() {
      return this.subscription_id;
    }

    @NonNull
    public Object user_id() {
      return this.user_id;
    }

    @NonNull
    public String user_name() {
      return this.user_name;
    }

    @NonNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_display);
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
        // Only subscription_id needs the null-aware comparison; the other fields were null-checked
        // at construction.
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
      // Same multiply-then-XOR scheme as the other types, applied to the five fields in
      // declaration order.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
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

    /**
     * No nested objects, so unlike the other mappers it keeps no child mappers.
     */
    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        final String subscription_id = reader.readString($responseFields[2]);
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        return new User(__typename, user_display, subscription_id, user_id, user_name);
      }
    }
  }

  /**
   * A like made by the user whose ID was passed as userID; an empty list means no such like was
   * returned for the comment.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    @NonNull
    final String __typename;

    @NonNull
    final Object news_comment_id;

    @Nullable
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required, so a like entry with a missing comment ID fails here.
     */
    public CommentsLikesByCommentId(@NonNull String __typename, @NonNull Object news_comment_id) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.news_comment_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_comment_id, "news_comment_id == null");
    }

    @NonNull
    public String __typename() {
      return this.__typename;
    }

    @NonNull
    public Object news_comment_id() {
      return this.news_comment_id;
    }

    @NonNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Written through the UUID custom type, so the adapter that parsed the value also
          // serialises it.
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

    /**
     * Hash of the two fields in the order equals compares them.
     */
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
        // Index 1 is the forCustomType entry, so the cast to CustomTypeField holds.
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, news_comment_id);
      }
    }
  }

  /**
   * Wrapper whose nested Aggregate carries the like count across all users, since this field has
   * no where argument.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The name of the current Object type at runtime.
     */
    @NonNull
    final String __typename;

    /**
     * May be null when the response has no aggregate object; callers must check for null before
     * reading count.
     */
    @Nullable
    final Aggregate aggregate;

    @Nullable
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is required; aggregate is stored as given.
     */
    public CommentsLikesByCommentId_aggregate(@NonNull String __typename,
        @Nullable Aggregate aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    /**
     * The name of the current Object type at runtime.
     */
    @NonNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Aggregate aggregate() {
      return this.aggregate;
    }

    @NonNull
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a null object, matching its nullable flag.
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
        // aggregate uses a null-aware comparison because the constructor allows null.
        return this.__typename.equals(that.__typename)
         && ((this.aggregate == null) ? (that.aggregate == null) : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // A null aggregate contributes 0 to the hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
      /**
       * Created once per wrapper mapper and reused for every comment's aggregate.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The nested reader runs only when the aggregate object is present; otherwise aggregate
        // stays null.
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
   * Holds the like count itself. count is a primitive int, so equality and hashing use it
   * directly.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The name of the current Object type at runtime.
     */
    @NonNull
    final String __typename;

    /**
     * Primitive int, so it has no null state; the constructor takes whatever value the mapper
     * read.
     */
    final int count;

    @Nullable
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is null-checked; count is a primitive and cannot be null.
     */
    public Aggregate(@NonNull String __typename, int count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    /**
     * The name of the current Object type at runtime.
     */
    @NonNull
    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    @NonNull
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
        // The count is compared with == because it is a primitive.
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With __typename hash T and count 5, the result is ((1000003 ^ T) * 1000003) ^ 5, wrapping
      // on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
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
        // Assigned to a primitive int; the count field is flagged non-null in $responseFields.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * Holds the four query variables in two forms: as typed fields and as a name-to-value map for
   * the library.
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    @NonNull
    private final Object parentNewsID;

    private final int offset;

    @NonNull
    private final Object userID;

    /**
     * LinkedHashMap keeps insertion order, so the map lists limit, parentNewsID, offset and userID
     * in that order. The keys must match the $-names in QUERY_DOCUMENT and the variableName
     * entries in the $responseFields arguments. Being transient, the map is left out of Java
     * serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so only the outer query creates it, after its own null checks. The map is
     * filled here from the same arguments, which keeps it in step with the fields.
     */
    Variables(int limit, @NonNull Object parentNewsID, int offset, @NonNull Object userID) {
      this.limit = limit;
      this.parentNewsID = parentNewsID;
      this.offset = offset;
      this.userID = userID;
      // The ints are autoboxed into the map.
      this.valueMap.put("limit", limit);
      this.valueMap.put("parentNewsID", parentNewsID);
      this.valueMap.put("offset", offset);
      this.valueMap.put("userID", userID);
    }

    public int limit() {
      return limit;
    }

    @NonNull
    public Object parentNewsID() {
      return parentNewsID;
    }

    public int offset() {
      return offset;
    }

    @NonNull
    public Object userID() {
      return userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add, change or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Serialises the variables into the request's variables object. The ints go through writeInt,
     * and the two IDs go through writeCustom with CustomType.UUID so the scalar adapter serialises
     * them.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("limit", limit);
          writer.writeCustom("parentNewsID", CustomType.UUID, parentNewsID);
          writer.writeInt("offset", offset);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  /**
   * Fields start at their Java defaults: 0 for the ints and null for the IDs. For example,
   * builder().limit(10).parentNewsID(p).userID(u).build() leaves offset at 0 and asks for the ten
   * newest comments.
   */
  public static final class Builder {
    private int limit;

    private Object parentNewsID;

    private int offset;

    private Object userID;

    Builder() {
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder parentNewsID(@NonNull Object parentNewsID) {
      this.parentNewsID = parentNewsID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public Builder userID(@NonNull Object userID) {
      this.userID = userID;
      return this;
    }

    /**
     * Checks the two IDs before calling the constructor, which repeats the same checks. limit and
     * offset are not checked, so leaving limit unset sends 0.
     */
    public GetNewsCommentsRepliesQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(parentNewsID, "parentNewsID == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(userID, "userID == null");
      return new GetNewsCommentsRepliesQuery(limit, parentNewsID, offset, userID);
    }
  }
}
