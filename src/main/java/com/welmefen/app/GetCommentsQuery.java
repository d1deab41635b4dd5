/*
 * Describes one paged read of the top-level comments on a report for the Apollo GraphQL client:
 * the query text, its four variables, and a tree of immutable result types. A caller creates the
 * query through the constructor or the Builder, the client sends the bytes from
 * composeRequestBody, and parse hands the reply to SimpleOperationResponseParser, which drives
 * Data.Mapper. Each Mapper looks up fields through its class's $responseFields array and hands
 * nested objects to the child mapper it holds, down to Aggregate, Aggregate1, User and
 * CommentsLikesByCommentId. Each marshaller writes the same fields back out through the same array
 * indexes, so array positions, mapper reads and marshaller writes must stay in step. The result
 * objects cache toString and hashCode in volatile fields.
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

/**
 * Data is both the first and second type argument, so the client gets the parsed Data itself as
 * the result; wrapData below relies on this by returning its argument.
 */
public final class GetCommentsQuery implements Query<GetCommentsQuery.Data, GetCommentsQuery.Data, GetCommentsQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); OperationRequestBodyComposer receives this query
   * and can use it when asked to auto-persist queries.
   */
  public static final String OPERATION_ID = "011d15df7bd97555e4044eb9de460167be5cb264229b4698cd03128312a91f24";

  /**
   * Selects comments for one report whose parent_id is null, so replies are left out, ordered by
   * created_on descending and paged by limit and offset: limit 20 with offset 40 asks for rows 41
   * to 60, the third page of twenty. For each comment it also asks for the child comment count,
   * the author, the like rows filtered to $userID, and the total like count. The minifier runs
   * once, when the class is loaded.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetCommentsQuery($limit: Int!, $reportID: uuid!, $offset: Int!, $userID: uuid!) {\n"
        + "  view_comments(where: {report_id: {_eq: $reportID}, parent_id: {_is_null: true}}, limit: $limit, order_by: [{created_on: desc}], offset: $offset) {\n"
        + "    __typename\n"
        + "    childComments_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    comment_text\n"
        + "    comment_id\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_id\n"
        + "      user_name\n"
        + "    }\n"
        + "    commentsLikesByCommentId(where: {user_id: {_eq: $userID}}) {\n"
        + "      __typename\n"
        + "      comment_id\n"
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
   * Anonymous constant, so name() returns the same instance on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetCommentsQuery";
    }
  };

  private final GetCommentsQuery.Variables variables;

  /**
   * limit and offset have no range check here and go to the server as given. reportID and userID
   * are typed Object because they are uuid custom scalars; the writer converts them later through
   * the CustomType.UUID adapter.
   */
  public GetCommentsQuery(int limit, Object reportID, int offset,
      Object userID) {
    // Both uuid variables are declared with a bang (uuid!) in the document, so a null is rejected
    // at construction instead of when the request is sent.
    Utils.checkNotNull(reportID, "reportID == null");
    Utils.checkNotNull(userID, "userID == null");
    // Built once and kept for the lifetime of the query; variables() returns this same instance on
    // every call.
    variables = new GetCommentsQuery.Variables(limit, reportID, offset, userID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetCommentsQuery.Variables variables() {
    return variables;
  }

  /**
   * Returns a new Data.Mapper on each call. That mapper creates one mapper per nested type and
   * reuses it for every item in the list.
   */
  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  /**
   * Alternative to the constructor. A limit or offset that is never set stays 0.
   */
  public static GetCommentsQuery.Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * SimpleOperationResponseParser reads the whole reply, builds Data through
   * responseFieldMapper(), and uses scalarTypeAdapters to decode the uuid fields.
   */
  @Override
  public Response<GetCommentsQuery.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so the BufferedSource overload above does the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * The two overloads without adapters fall back to ScalarTypeAdapters.DEFAULT. The one-argument
   * ByteString form goes through the two-argument ByteString form and then reaches the
   * BufferedSource parser.
   */
  @Override
  public Response<GetCommentsQuery.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetCommentsQuery.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Fixes autoPersistQueries to false and withQueryDocument to true, so the body is composed
    // with the full query text.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    // Same flags as the overload above, with ScalarTypeAdapters.DEFAULT used for the uuid
    // variables.
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // Passes both flags through unchanged, unlike the two overloads above, which fix them to false
    // and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public Data wrapData(GetCommentsQuery.Data data) {
    // Identity, because the raw and wrapped data types are both Data.
    return data;
  }

  /**
   * Mutable holder for the four constructor arguments. Each setter returns this same builder so
   * the calls can be chained, and nothing is checked until build().
   */
  public static final class Builder {
    /**
     * Stays 0 if limit(...) is never called, which puts limit 0 in the request.
     */
    private int limit;

    private Object reportID;

    /**
     * Also 0 by default, which means the first page.
     */
    private int offset;

    private Object userID;

    Builder() {
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder reportID(Object reportID) {
      this.reportID = reportID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public Builder userID(Object userID) {
      this.userID = userID;
      return this;
    }

    /**
     * Checks the two uuid values before construction. The constructor then checks them again with
     * the same messages, so a missing id fails in the same way either way.
     */
    public GetCommentsQuery build() {
      Utils.checkNotNull(reportID, "reportID == null");
      Utils.checkNotNull(userID, "userID == null");
      return new GetCommentsQuery(limit, reportID, offset, userID);
    }
  }

  /**
   * Immutable once built. It keeps each variable both as a typed field and as an entry in
   * valueMap, and marshaller() writes the typed fields.
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    private final Object reportID;

    private final int offset;

    private final Object userID;

    /**
     * A LinkedHashMap keeps insertion order, so valueMap() lists limit, reportID, offset, userID
     * in that order. It is transient, so Java serialization leaves it out.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

    Variables(int limit, Object reportID, int offset, Object userID) {
      this.limit = limit;
      this.reportID = reportID;
      this.offset = offset;
      this.userID = userID;
      // The ints are boxed into the map. The map holds the same reportID and userID references as
      // the fields.
      this.valueMap.put("limit", limit);
      this.valueMap.put("reportID", reportID);
      this.valueMap.put("offset", offset);
      this.valueMap.put("userID", userID);
    }

    public int limit() {
      return limit;
    }

    public Object reportID() {
      return reportID;
    }

    public int offset() {
      return offset;
    }

    public Object userID() {
      return userID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view over the live map, so callers can neither add nor remove entries.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes a new marshaller each call. The ints are written as they are, and the uuids go
      // through writeCustom.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("limit", limit);
          // writeCustom encodes reportID with whatever adapter is registered for CustomType.UUID
          // in the ScalarTypeAdapters passed to composeRequestBody.
          writer.writeCustom("reportID", CustomType.UUID, reportID);
          writer.writeInt("offset", offset);
          writer.writeCustom("userID", CustomType.UUID, userID);
        }
      };
    }
  }

  /**
   * Root of the result. It holds the one page of comments, and responseFieldMapper() builds it
   * through the nested Mapper.
   */
  public static class Data implements Operation.Data {
    /**
     * A single entry for the root list. In its argument map, entries with kind Variable and a
     * variableName are placeholders tied to the operation's variables, while order_by and _is_null
     * are stored as literal strings. Index 0 is used by both the marshaller and the Mapper.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("view_comments", "view_comments", new UnmodifiableMapBuilder<String, Object>(4)
        .put("where", new UnmodifiableMapBuilder<String, Object>(2)
          .put("report_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "reportID")
            .build())
          .build())
          .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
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
     * Never null after construction. An empty list is accepted, for example when no row matches.
     */
    final List<View_comment> view_comments;

    /**
     * Cached text. Being volatile, a value written by one thread is seen by others. Two threads
     * may both build it, but they produce equal strings because every field it reads is final.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    /**
     * A separate flag is used so that a computed hash of 0 still counts as cached instead of being
     * worked out again on each call.
     */
    private volatile boolean $hashCodeMemoized;

    /**
     * Rejects a null list with the message shown.
     */
    public Data(List<View_comment> view_comments) {
      this.view_comments = Utils.checkNotNull(view_comments, "view_comments == null");
    }

    /**
     * fetch comments
     */
    public List<View_comment> view_comments() {
      return this.view_comments;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes each comment through that comment's own marshaller, so nested objects are
          // written by their own types. The raw cast to List<View_comment> is unchecked; it holds
          // because items is the view_comments list passed in just before.
          writer.writeList($responseFields[0], view_comments, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                      for (final View_comment item : (List<View_comment>)items) {
                        listItemWriter.writeObject(item.marshaller());
                      }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The first call builds the string and later calls return the cached one. Each comment
      // supplies its own toString through the list's text.
      if ($toString == null) {
        $toString = "Data{"
          + "view_comments=" + view_comments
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
        // Compares the lists alone. List equality depends on order, so the same comments in a
        // different order are not equal.
        return this.view_comments.equals(that.view_comments);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starting from h = 1, this gives (1 * 1000003) ^ view_comments.hashCode(). The other types
      // repeat the multiply-then-xor step once per field, and the int multiply wraps on overflow.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= view_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<GetCommentsQuery.Data> {
      /**
       * Created once per Data.Mapper and used for every comment in the list.
       */
      final View_comment.Mapper view_commentFieldMapper = new View_comment.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // For each list element, readObject gives a reader scoped to that element, and the shared
        // view_commentFieldMapper turns it into a View_comment.
        final List<View_comment> view_comments = reader.readList($responseFields[0], new ResponseReader.ListReader<View_comment>() {
          @Override
          public View_comment read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<View_comment>() {
              @Override
              public View_comment read(ResponseReader reader) {
                return view_commentFieldMapper.map(reader);
              }
            });
          }
        });
        // A null list from the reader would fail the constructor's null check.
        return new Data(view_comments);
      }
    }
  }

  /**
   * One top-level comment together with its reply count, author, the requesting user's like rows
   * and its total like count.
   */
  public static class View_comment {
    /**
     * The order here fixes indexes 0 to 6, which both the marshaller and the Mapper use. The
     * boolean argument marks a field optional: it is true only for comment_text, comment_id and
     * user. Only commentsLikesByCommentId has an argument, a user_id filter tied to the userID
     * variable.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("childComments_aggregate", "childComments_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("comment_text", "comment_text", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, true, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("commentsLikesByCommentId", "commentsLikesByCommentId", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("commentsLikesByCommentId_aggregate", "commentsLikesByCommentId_aggregate", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final ChildComments_aggregate childComments_aggregate;

    final String comment_text;

    final Object comment_id;

    final User user;

    /**
     * Holds only like rows whose user_id equals $userID, so an empty list means no like row from
     * that user matched. The count over all likes comes from commentsLikesByCommentId_aggregate.
     */
    final List<CommentsLikesByCommentId> commentsLikesByCommentId;

    final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * The four fields the field table marks as required are checked for null. comment_text,
     * comment_id and user may be null.
     */
    public View_comment(String __typename, ChildComments_aggregate childComments_aggregate, String comment_text, Object comment_id, User user, List<CommentsLikesByCommentId> commentsLikesByCommentId, CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.childComments_aggregate = Utils.checkNotNull(childComments_aggregate, "childComments_aggregate == null");
      this.comment_text = comment_text;
      this.comment_id = comment_id;
      this.user = user;
      this.commentsLikesByCommentId = Utils.checkNotNull(commentsLikesByCommentId, "commentsLikesByCommentId == null");
      this.commentsLikesByCommentId_aggregate = Utils.checkNotNull(commentsLikesByCommentId_aggregate, "commentsLikesByCommentId_aggregate == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public ChildComments_aggregate childComments_aggregate() {
      return this.childComments_aggregate;
    }

    public String comment_text() {
      return this.comment_text;
    }

    public Object comment_id() {
      return this.comment_id;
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
          // Writes the fields in the same index order as $responseFields.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], childComments_aggregate.marshaller());
          writer.writeString($responseFields[2], comment_text);
          // The cast works because index 3 was built with forCustomType. comment_id is written
          // through the UUID adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], comment_id);
          // user is optional, so a null user is written as a null object instead of calling a
          // marshaller on it.
          writer.writeObject($responseFields[4], user != null ? user.marshaller() : null);
          // Each like row is written through its own marshaller, in the same way as the root
          // comment list.
          writer.writeList($responseFields[5], commentsLikesByCommentId, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
                      for (final CommentsLikesByCommentId item : (List<CommentsLikesByCommentId>)items) {
                        listItemWriter.writeObject(item.marshaller());
                      }
            }
          });
          writer.writeObject($responseFields[6], commentsLikesByCommentId_aggregate.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Nested objects add their own cached toString text, so printing one comment prints its
        // whole subtree.
        $toString = "View_comment{"
          + "__typename=" + __typename + ", "
          + "childComments_aggregate=" + childComments_aggregate + ", "
          + "comment_text=" + comment_text + ", "
          + "comment_id=" + comment_id + ", "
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
      if (o instanceof View_comment) {
        View_comment that = (View_comment) o;
        // Required fields are compared directly. The three optional fields count two nulls as
        // equal and a null against a value as unequal.
        return this.__typename.equals(that.__typename)
         && this.childComments_aggregate.equals(that.childComments_aggregate)
         && ((this.comment_text == null) ? (that.comment_text == null) : this.comment_text.equals(that.comment_text))
         && ((this.comment_id == null) ? (that.comment_id == null) : this.comment_id.equals(that.comment_id))
         && ((this.user == null) ? (that.user == null) : this.user.equals(that.user))
         && this.commentsLikesByCommentId.equals(that.commentsLikesByCommentId)
         && this.commentsLikesByCommentId_aggregate.equals(that.commentsLikesByCommentId_aggregate);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Seven multiply-xor rounds, one per field in $responseFields order. A null optional field
        // adds 0, so a null user changes h only through that round's multiply.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= childComments_aggregate.hashCode();
        h *= 1000003;
        h ^= (comment_text == null) ? 0 : comment_text.hashCode();
        h *= 1000003;
        h ^= (comment_id == null) ? 0 : comment_id.hashCode();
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
     * One instance holds a mapper for each nested object type and reuses it for every comment it
     * maps.
     */
    public static final class Mapper implements ResponseFieldMapper<View_comment> {
      final ChildComments_aggregate.Mapper childComments_aggregateFieldMapper = new ChildComments_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final CommentsLikesByCommentId.Mapper commentsLikesByCommentIdFieldMapper = new CommentsLikesByCommentId.Mapper();

      final CommentsLikesByCommentId_aggregate.Mapper commentsLikesByCommentId_aggregateFieldMapper = new CommentsLikesByCommentId_aggregate.Mapper();

      @Override
      public View_comment map(ResponseReader reader) {
        // Each read looks up the field described at that index of $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final ChildComments_aggregate childComments_aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<ChildComments_aggregate>() {
          @Override
          public ChildComments_aggregate read(ResponseReader reader) {
            return childComments_aggregateFieldMapper.map(reader);
          }
        });
        final String comment_text = reader.readString($responseFields[2]);
        // The cast relies on index 3 being a custom-type field. The value is whatever the UUID
        // adapter produces, which is why the field is typed Object.
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        final User user = reader.readObject($responseFields[4], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        // readList hands over each element through an item reader, and readObject then maps it
        // with the shared commentsLikesByCommentIdFieldMapper.
        final List<CommentsLikesByCommentId> commentsLikesByCommentId = reader.readList($responseFields[5], new ResponseReader.ListReader<CommentsLikesByCommentId>() {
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
        final CommentsLikesByCommentId_aggregate commentsLikesByCommentId_aggregate = reader.readObject($responseFields[6], new ResponseReader.ObjectReader<CommentsLikesByCommentId_aggregate>() {
          @Override
          public CommentsLikesByCommentId_aggregate read(ResponseReader reader) {
            return commentsLikesByCommentId_aggregateFieldMapper.map(reader);
          }
        });
        // A null read for a required field is rejected here by the constructor's checks.
        return new View_comment(__typename, childComments_aggregate, comment_text, comment_id, user, commentsLikesByCommentId, commentsLikesByCommentId_aggregate);
      }
    }
  }

  /**
   * Wraps the total like count for one comment. The field has no arguments, so it is not limited
   * to $userID.
   */
  public static class CommentsLikesByCommentId_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null, because the field table marks it optional.
     */
    final Aggregate1 aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Only __typename is checked. A null aggregate is stored as null.
     */
    public CommentsLikesByCommentId_aggregate(String __typename, Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // A null aggregate is written as a null object.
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
        // Two null aggregates count as equal.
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
        // A null aggregate adds 0 to the final xor.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Aggregate1.Mapper and reuses it for every like aggregate it maps.
     */
    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId_aggregate> {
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
   * The count object under the like aggregate. It has the same shape as Aggregate, but because
   * equals tests instanceof against its own class, an Aggregate1 never equals an Aggregate even
   * when both fields match.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A plain int, so the count can never be null here.
     */
    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Aggregate1(String __typename, int count) {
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
        // For count 3 this gives h = ((1000003 ^ T) * 1000003) ^ 3, where T is
        // __typename.hashCode() and the multiply wraps on int overflow.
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
        // count is required in the field table, and readInt's result is stored into an int.
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * The count object under childComments_aggregate, used for the number of child comments of a
   * comment.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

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
        // Same formula as Aggregate1: the count is XORed in after the second multiply.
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
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * The author of one comment. Four fields are required and only subscription_id may be null.
   */
  public static class User {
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

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public User(String __typename, String user_display,
        String subscription_id, Object user_id, String user_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      this.subscription_id = subscription_id;
      // user_id is a required uuid and is kept as whatever object the UUID adapter returned.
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
          writer.writeString($responseFields[2], subscription_id);
          // The cast relies on index 3 being built with forCustomType. A null subscription_id is
          // written as a null string.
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
        // subscription_id is the only field compared in a null-tolerant way. The others were
        // checked non-null in the constructor.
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
        // A null subscription_id adds 0 in its round, so users that differ only by null or absent
        // subscription data hash the same.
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
     * Reads the five fields and lets the constructor reject nulls in the four required ones.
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
   * One like row returned under the $userID filter. Only its comment_id is selected.
   */
  public static class CommentsLikesByCommentId {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("comment_id", "comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object comment_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public CommentsLikesByCommentId(String __typename, Object comment_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // Both fields are required, so a row missing either one fails here.
      this.comment_id = Utils.checkNotNull(comment_id, "comment_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * refers to the comment
     */
    public Object comment_id() {
      return this.comment_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], comment_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "CommentsLikesByCommentId{"
          + "__typename=" + __typename + ", "
          + "comment_id=" + comment_id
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
        // Equal only when both __typename and the uuid value are equal, using the adapter object's
        // own equals.
        return this.__typename.equals(that.__typename)
         && this.comment_id.equals(that.comment_id);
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
        h ^= comment_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * A flat mapper with no child mappers, because both fields are scalars.
     */
    public static final class Mapper implements ResponseFieldMapper<CommentsLikesByCommentId> {
      @Override
      public CommentsLikesByCommentId map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new CommentsLikesByCommentId(__typename, comment_id);
      }
    }
  }

  /**
   * Wraps the child comment count of one comment. The field has no arguments, so every child row
   * is counted.
   */
  public static class ChildComments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * May be null, because the field table marks it optional.
     */
    final Aggregate aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public ChildComments_aggregate(String __typename, Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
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
          // A null aggregate is written as a null object.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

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
       * Created once per ChildComments_aggregate.Mapper and reused for every comment that mapper
       * handles.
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
        // Only __typename is checked here. A null aggregate from the reader is stored as null.
        return new ChildComments_aggregate(__typename, aggregate);
      }
    }
  }
}
