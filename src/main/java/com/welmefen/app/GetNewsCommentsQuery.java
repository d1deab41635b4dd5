/*
 * Describes one GraphQL query that fetches a page of top-level comments for one news item and
 * turns the JSON reply into immutable value objects. A caller builds GetNewsCommentsQuery with
 * limit, offset and two uuid-typed ids, which are held in Variables, and composeRequestBody
 * serialises the query text together with those variables. On the way back, parse hands the reply
 * to Data.Mapper, which walks each nested Mapper (comment, user, aggregates, likes) field by field
 * using the static $responseFields arrays. The same arrays drive every marshaller, so reading and
 * writing stay in step only while each array's order matches the indices used by its mapper and
 * marshaller.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseField.CustomTypeField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.ResponseWriter.ListItemWriter;
import com.apollographql.apollo.api.internal.ResponseWriter.ListWriter;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetNewsCommentsQuery implements Query<GetNewsCommentsQuery.Data, GetNewsCommentsQuery.Data, GetNewsCommentsQuery.Variables> {
  /**
   * Fixed identifier that operationId() reports. It does not depend on the variables, so every
   * instance of the query shares it.
   */
  public static final String OPERATION_ID = "dca44990bb4f831c1ba14d31b6e59599a64b269ec0e04008dba4567870207337";

  /**
   * Query text sent when the request body includes the document. It asks for at most $limit rows
   * after skipping $offset, sorted by created_on descending, where news_id equals $newsID and
   * news_parent_id is null, so only top-level comments come back and replies are left out. For
   * each row it selects the author, a count of child comments, the likes made by $userID and a
   * total like count. minify collapses the whitespace once at class load. The selection set must
   * match the $responseFields arrays below, or the mappers will look for fields the server never
   * sent.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNewsComments($limit: Int!, $newsID: uuid!, $offset: Int!, $userID: uuid!) {\n"
        + "  view_news_comments(where: {news_id: {_eq: $newsID}, news_parent_id: {_is_null: true}}, limit: $limit, order_by: [{created_on: desc}], offset: $offset) {\n"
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
        + "    childComments_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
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
   * Name reported for this operation. It equals the name after the query keyword in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetNewsComments";
    }
  };

  private final GetNewsCommentsQuery.Variables variables;

  /**
   * Builds the query and freezes its variables. newsID and userID are rejected when null because
   * the query declares both as non-null uuid. limit and offset are primitives, so they cannot be
   * null, but they are not range-checked here.
   */
  public GetNewsCommentsQuery(int limit, @NotNull Object newsID, int offset,
      @NotNull Object userID) {
    Utils.checkNotNull(newsID, "newsID == null");
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetNewsCommentsQuery.Variables(limit, newsID, offset, userID);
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
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public GetNewsCommentsQuery.Variables variables() {
    return variables;
  }

  /**
   * Data serves both as the raw parsed type and as the wrapped type, so wrapping returns the same
   * object.
   */
  @Override
  public GetNewsCommentsQuery.Data wrapData(GetNewsCommentsQuery.Data data) {
    return data;
  }

  @Override
  @NotNull
  public Response<GetNewsCommentsQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Parses a full reply body from the stream, using this query's mapper for the data part. The
    // adapters decide how custom scalars such as the uuid fields become Java objects.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetNewsCommentsQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Writes the bytes into an okio Buffer so that the ByteString overloads reuse the stream-based
    // parser.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  @NotNull
  public Response<GetNewsCommentsQuery.Data> parse(@NotNull BufferedSource source) throws
      IOException {
    // Falls back to ScalarTypeAdapters.DEFAULT, so scalar adapters configured elsewhere are not
    // applied on this path.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public Response<GetNewsCommentsQuery.Data> parse(@NotNull ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ResponseFieldMapper<GetNewsCommentsQuery.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call. Each mapper creates its nested mappers once, as fields,
    // and reuses them for every list item.
    return new GetNewsCommentsQuery.Data.Mapper();
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Composes the body with automatic persisted queries turned off and the full query document
    // included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    // Same as the overload above, using the default scalar adapters.
    return composeRequestBody(ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Lets the caller choose whether to request automatic persisted queries and whether
    // QUERY_DOCUMENT goes into the body.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
        scalarTypeAdapters);
  }

  /**
   * Starts an empty builder. The setters may be called in any order before build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable collector for the four variables. limit and offset stay 0 when their setters are never
   * called, so a query built without limit() sends limit 0.
   */
  public static final class Builder {
    private int limit;

    private Object newsID;

    private int offset;

    private Object userID;

    /**
     * Package-private, so code outside the package starts from builder().
     */
    Builder() {
    }

    @NotNull
    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    @NotNull
    public Builder newsID(@NotNull Object newsID) {
      // Not checked here. A null id is only caught when build() runs.
      this.newsID = newsID;
      return this;
    }

    @NotNull
    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    @NotNull
    public Builder userID(@NotNull Object userID) {
      this.userID = userID;
      return this;
    }

    /**
     * Checks both ids before delegating, so a missing newsID or userID fails at build time rather
     * than when the request is composed. The constructor then repeats the same checks.
     */
    public GetNewsCommentsQuery build() {
      Utils.checkNotNull(newsID, "newsID == null");
      Utils.checkNotNull(userID, "userID == null");
      return new GetNewsCommentsQuery(limit, newsID, offset, userID);
    }
  }

  /**
   * Immutable holder of the query's variables, exposed two ways: valueMap for lookup by name, and
   * marshaller for writing them into the request JSON.
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    private final Object newsID;

    private final int offset;

    private final Object userID;

    /**
     * Insertion-ordered map filled once in the constructor, so iteration yields limit, newsID,
     * offset and userID in that order.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Stores each value twice, in its own field and in valueMap. Both copies must be updated
     * together if a variable is ever added. The two ints are boxed to Integer when they go into
     * the map.
     */
    Variables(int limit, @NotNull Object newsID, int offset, @NotNull Object userID) {
      this.limit = limit;
      this.newsID = newsID;
      this.offset = offset;
      this.userID = userID;
      this.valueMap.put("limit", limit);
      this.valueMap.put("newsID", newsID);
      this.valueMap.put("offset", offset);
      this.valueMap.put("userID", userID);
    }

    public int limit() {
      return limit;
    }

    @NotNull
    public Object newsID() {
      return newsID;
    }

    public int offset() {
      return offset;
    }

    @NotNull
    public Object userID() {
      return userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the map, so callers cannot add or remove variables through it.
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes the variables in the same order as valueMap. The two ids go through writeCustom with
     * the uuid scalar type, so the scalar adapters choose their JSON form. limit and offset are
     * written as plain ints.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("limit", GetNewsCommentsQuery.Variables.this.limit);
          writer.writeCustom("newsID", CustomType.UUID, GetNewsCommentsQuery.Variables.this.newsID);
          writer.writeInt("offset", GetNewsCommentsQuery.Variables.this.offset);
          writer.writeCustom("userID", CustomType.UUID, GetNewsCommentsQuery.Variables.this.userID);
        }
      };
    }
  }

  /**
   * Root of the parsed reply: the list under view_news_comments, with one entry per returned
   * comment. Apart from the lazily filled caches, instances do not change after construction.
   */
  public static class Data implements Operation.Data {
    /**
     * The single field description for the root list. Its arguments map records how the field was
     * called. Entries with kind Variable and a variableName stand for the query's variables,
     * _is_null is stored as the string true, and order_by is kept as a literal string. Both the
     * mapper and the marshaller refer to this entry by index 0.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_news_comments", "view_news_comments", new UnmodifiableMapBuilder<String, Object>(4)
        .put("where", new UnmodifiableMapBuilder<String, Object>(2)
          .put("news_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "newsID")
            .build())
          .build())
          .put("news_parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
        .put("order_by", "[{created_on=desc}]")
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null. An empty list means the page held no comments.
     */
    @NotNull
    final List<View_news_comment> view_news_comments;

    /**
     * Caches for toString and hashCode, filled on first use and never cleared. They are volatile,
     * so a value written by one thread is visible to other threads.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null list, so a reply where view_news_comments is null fails here during mapping.
     */
    public Data(@NotNull List<View_news_comment> view_news_comments) {
      this.view_news_comments = Utils.checkNotNull(view_news_comments, "view_news_comments == null");
    }

    @NotNull
    public List<View_news_comment> view_news_comments() {
      return this.view_news_comments;
    }

    /**
     * Writes this object back in response shape through a ResponseWriter, reusing the field
     * description that the mapper reads.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], GetNewsCommentsQuery.Data.this.view_news_comments, new ListWriter() {
            @Override
            public void write(List items, ListItemWriter listItemWriter) {
                // The raw List parameter is cast back to comments. Each item delegates to its own
                // marshaller, so nested objects are written depth-first.
                for (View_news_comment i : (List<View_news_comment>) items) {
                  listItemWriter.writeObject(i.marshaller());
                }
              }
          });
        }
      };
    }

    @SuppressWarnings("Guava")
    @Override
    public String toString() {
      // Built on the first call and reused afterwards.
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
      // Equality is by content. Two Data objects are equal when their lists are equal element by
      // element, which in turn compares each comment field by field.
      if (o instanceof GetNewsCommentsQuery.Data) {
        GetNewsCommentsQuery.Data that = (GetNewsCommentsQuery.Data) o;
        return this.view_news_comments.equals(that.view_news_comments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Every class here hashes the same way. Start at 1, then for each field multiply by 1000003
      // and XOR in that field's hash, letting int overflow wrap. With one field: h = 1 * 1000003 =
      // 1000003, then h = 1000003 ^ list.hashCode(). The flag is written after the value, so a
      // thread that sees the flag as true also sees the stored hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_news_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Turns the reply's data object into Data. It is the entry point that parse reaches through
     * responseFieldMapper.
     */
    public static final class Mapper implements ResponseFieldMapper<GetNewsCommentsQuery.Data> {
      /**
       * One nested mapper is shared across every list element. This works because the mappers keep
       * no per-row state.
       */
      final View_news_comment.Mapper view_news_commentFieldMapper = new View_news_comment.Mapper();

      @Override
      public GetNewsCommentsQuery.Data map(ResponseReader reader) {
        // Reads the list field, opens a nested reader for each element and hands it to the comment
        // mapper. The resulting list keeps the order of the reply, which the query requests as
        // newest created_on first.
        final List<View_news_comment> view_news_comments = reader.readList($responseFields[0], new ResponseReader.ListReader<View_news_comment>() {
          @Override
          public View_news_comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_news_comment>() {
              @Override
              public View_news_comment read(ResponseReader reader) {
                return view_news_commentFieldMapper.map(reader);
              }
            });
          }});
        return new GetNewsCommentsQuery.Data(view_news_comments);
      }
    }
  }

  /**
   * One top-level comment row: its text and id, its author, the count of replies, the likes by the
   * requesting user and the total like count.
   */
  public static class View_news_comment {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("comment_text", "comment_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("childComments_aggregate", "childComments_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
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

    @NotNull
    final String __typename;

    @Nullable
    final String comment_text;

    @Nullable
    final Object news_comment_id;

    /**
     * Null when the reply gives no user for this comment.
     */
    @Nullable
    final User user;

    @NotNull
    final ChildComments_aggregate childComments_aggregate;

    /**
     * Likes filtered to the user given as userID. The list is empty when no like matches that
     * filter and non-empty otherwise.
     */
    @NotNull
    final List<CommentsLikesByCommentId> commentsLikesByCommentId;

    /**
     * Total likes come from this aggregate, not from the list above, because the list holds only
     * one user's likes.
     */
    @NotNull
    final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects null only for the four required members. comment_text, news_comment_id and user may
     * be null, matching their optional flags.
     */
    public View_news_comment(@NotNull String __typename, @Nullable String comment_text,
        @Nullable Object news_comment_id, @Nullable User user,
        @NotNull ChildComments_aggregate childComments_aggregate,
        @NotNull List<CommentsLikesByCommentId> commentsLikesByCommentId,
        @NotNull CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.comment_text = comment_text;
      this.news_comment_id = news_comment_id;
      this.user = user;
      this.childComments_aggregate = Utils.checkNotNull(childComments_aggregate, "childComments_aggregate == null");
      this.commentsLikesByCommentId = Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    @NotNull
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

    @NotNull
    public ChildComments_aggregate childComments_aggregate() {
      return this.childComments_aggregate;
    }

    @NotNull
    public List<CommentsLikesByCommentId> commentsLikesByCommentId() {
      return this.commentsLikesByCommentId;
    }

    @NotNull
    public CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate() {
      return this.commentsLikesByCommentId_aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], comment_text);
          // The cast is needed because writeCustom takes a CustomTypeField, and index 2 was built
          // with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], news_comment_id);
          // A null user is written as a null object instead of calling a marshaller.
          writer.writeObject($responseFields[3], user != null ? user.marshaller() : null);
          writer.writeObject($responseFields[4], childComments_aggregate.marshaller());
          // Each like is written with its own marshaller, in list order.
          writer.writeList($responseFields[5], commentsLikesByCommentId, new ListWriter() {
            @Override
            public void write(List items, ListItemWriter listItemWriter) {
                for (CommentsLikesByCommentId i : (List<CommentsLikesByCommentId>) items) {
                  listItemWriter.writeObject(i.marshaller());
                }
              }
          });
          writer.writeObject($responseFields[6], commentsLikesByCommentId_aggregate.marshaller());
        }
      };
    }

    @SuppressWarnings("Guava")
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "View_news_comment{"
          + "__typename=" + __typename + ", "
          + "comment_text=" + comment_text + ", "
          + "news_comment_id=" + news_comment_id + ", "
          + "user=" + user + ", "
          + "childComments_aggregate=" + childComments_aggregate + ", "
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
        // Nullable members are compared with explicit null checks, so two nulls count as equal.
        // Required members call equals directly because the constructor guarantees they are
        // present.
        return this.__typename.equals(that.__typename)
         && ((this.comment_text == null) ? (that.comment_text == null) : this.comment_text.equals(that.comment_text))
         && ((this.news_comment_id == null) ? (that.news_comment_id == null) : this.news_comment_id.equals(that.news_comment_id))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && this.childComments_aggregate.equals(that.childComments_aggregate)
         && this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId)
         && this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Uses the same multiply-and-XOR scheme as Data over seven fields in declaration order. A
      // null member contributes 0.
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
        h ^= childComments_aggregate.hashCode();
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
     * Builds one comment from a nested reader. It holds one mapper per nested object type, so each
     * is created once per Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<View_news_comment> {
      final User.Mapper userFieldMapper = new User.Mapper();

      final ChildComments_aggregate.Mapper childComments_aggregateFieldMapper = new ChildComments_aggregate.Mapper();

      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();

      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public View_news_comment map(ResponseReader reader) {
        // Fields are read in array order. Any required value that comes back null is rejected by
        // the constructor at the end.
        final String __typename = reader.readString($responseFields[0]);
        final String comment_text = reader.readString($responseFields[1]);
        // Returns whatever the scalar adapters produce for the uuid type, which is why the
        // declared type is Object.
        final Object news_comment_id = reader.readCustomType((CustomTypeField) $responseFields[2]);
        // Nested objects are read through an ObjectReader callback that hands the sub-reader to
        // the matching mapper.
        final User user = reader.readObject($responseFields[3], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final ChildComments_aggregate childComments_aggregate = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<ChildComments_aggregate>() {
          @Override
          public ChildComments_aggregate read(ResponseReader reader) {
            return childComments_aggregateFieldMapper.map(reader);
          }
        });
        // Uses a two-level callback: the list reader receives each item, and the object reader
        // maps it with the like mapper.
        final List<CommentsLikesByCommentId> commentsLikesByCommentId = reader.readList($responseFields[5], new ResponseReader.ListReader<CommentsLikesByCommentId>() {
          @Override
          public CommentsLikesByCommentId read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<CommentsLikesByCommentId>() {
              @Override
              public CommentsLikesByCommentId read(ResponseReader reader) {
                return commentsLikesByCommentIdFieldMapper.map(reader);
              }
            });
          }});
        final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<CommentsLikesByCommentId_aggregate>() {
          @Override
          public CommentsLikesByCommentId_aggregate read(ResponseReader reader) {
            return commentsLikesByCommentId_aggregateFieldMapper.map(reader);
          }
        });
        // All seven values are passed by position, so their order must match the constructor's
        // parameter list.
        return new View_news_comment(__typename, comment_text, news_comment_id, user, childComments_aggregate, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Author of a comment, as selected in the user block of the query.
   */
  public static class User {
    /**
     * Only subscription_id is optional. The other four must be present, or the constructor rejects
     * them.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final String user_display;

    @Nullable
    final String subscription_id;

    @NotNull
    final Object user_id;

    @NotNull
    final String user_name;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User(@NotNull String __typename, @NotNull String user_display,
        @Nullable String subscription_id, @NotNull Object user_id, @NotNull String user_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      // subscription_id is the one member allowed to be null.
      this.subscription_id = subscription_id;
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
    public String user_display() {
      return this.user_display;
    }

    @Nullable
    public String subscription_id() {
      return this.subscription_id;
    }

    @NotNull
    public Object user_id() {
      return this.user_id;
    }

    @NotNull
    public String user_name() {
      return this.user_name;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_display);
          writer.writeString($responseFields[2], subscription_id);
          // The cast matches the forCustomType entry at index 3, so user_id is written back out
          // through the uuid adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], user_id);
          writer.writeString($responseFields[4], user_name);
        }
      };
    }

    @SuppressWarnings("Guava")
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
        // Compares all five members. Only subscription_id needs a null check.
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
      // Five rounds of the shared hash scheme. subscription_id adds 0 when it is null.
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

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        // Reads the five fields in the order of $responseFields. These indices must match that
        // array.
        final String __typename = reader.readString($responseFields[0]);
        final String user_display = reader.readString($responseFields[1]);
        final String subscription_id = reader.readString($responseFields[2]);
        final Object user_id = reader.readCustomType((CustomTypeField) $responseFields[3]);
        final String user_name = reader.readString($responseFields[4]);
        return new User(__typename, user_display, subscription_id, user_id, user_name);
      }
    }
  }

  /**
   * One like made by the user bound to userID. Only the liked comment's id is selected.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    @NotNull
    final Object news_comment_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both members are required, so a like without an id fails here.
     */
    public CommentsLikesByCommentId(@NotNull String __typename, @NotNull Object news_comment_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.news_comment_id = Utils.checkNotNull(news_comment_id, "news_comment_id == null");
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @NotNull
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

    @SuppressWarnings("Guava")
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
        final Object news_comment_id = reader.readCustomType((CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, news_comment_id);
      }
    }
  }

  /**
   * Wrapper around the total like count for one comment.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * May be null, so callers reading count must check aggregate first.
     */
    @Nullable
    final Aggregate1 aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId_aggregate(@NotNull String __typename,
        @Nullable Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as null rather than through a marshaller.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @SuppressWarnings("Guava")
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
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
      /**
       * Mapper for the aggregate nested under the like totals, created once per Mapper and reused.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public CommentsLikesByCommentId_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new CommentsLikesByCommentId_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Count result used under commentsLikesByCommentId_aggregate. It has the same shape as Aggregate
   * but is a separate class. Because equals tests instanceof, an Aggregate1 never equals an
   * Aggregate holding the same values.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Primitive, so an absent count cannot be represented. Its field description marks it
     * required.
     */
    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    @NotNull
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

    @SuppressWarnings("Guava")
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate1{"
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
      if (o instanceof Aggregate1) {
        Aggregate1 that = (Aggregate1) o;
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
        // For example, with a typename hash T and count 3: h = ((1000003 ^ T) * 1000003) ^ 3, with
        // the multiply wrapping on overflow.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // count is read as a required int and stored directly in the primitive field.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * Holds the number of replies under one comment, taken from childComments_aggregate in the
   * query.
   */
  public static class ChildComments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    /**
     * Null here is a different case from a count of 0, and callers must handle both.
     */
    @Nullable
    final Aggregate aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChildComments_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    @NotNull
    public String __typename() {
      return this.__typename;
    }

    @Nullable
    public Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Mirrors CommentsLikesByCommentId_aggregate: the typename first, then the optional
          // aggregate or null.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @SuppressWarnings("Guava")
    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ChildComments_aggregate{"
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
      if (o instanceof ChildComments_aggregate) {
        ChildComments_aggregate that = (ChildComments_aggregate) o;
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
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ChildComments_aggregate> {
      /**
       * Mapper for the reply count, built once and reused for every comment.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public ChildComments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new ChildComments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Reply-count result. It has the same structure as Aggregate1 but is a distinct type.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    @NotNull
    final String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    @NotNull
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

    @SuppressWarnings("Guava")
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
        // Equal only to another Aggregate with the same typename and count.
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
        // count is XORed in directly as an int, with no hashCode call.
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
        // Passes the two values to the constructor in its parameter order.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }
}
