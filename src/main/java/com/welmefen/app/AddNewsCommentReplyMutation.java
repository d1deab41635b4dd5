/*
 * Defines a GraphQL mutation that inserts one news comment from its text, news id and parent id,
 * and maps the reply to the new comment's id. Callers get an instance through the constructor or
 * Builder, and both reject null arguments. Variables holds the three values and writes them into
 * the request, with the two ids encoded as the UUID custom type. Parsing goes through
 * SimpleOperationResponseParser, which runs Data.Mapper, which in turn builds the nested row with
 * Insert_news_comments_one.Mapper. Each mapper and marshaller indexes into the same static
 * $responseFields arrays, so the order of entries in those arrays matters to both reading and
 * writing.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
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
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class AddNewsCommentReplyMutation implements Mutation<AddNewsCommentReplyMutation.Data, AddNewsCommentReplyMutation.Data, AddNewsCommentReplyMutation.Variables> {
  /**
   * Returned by operationId(); the request body composer uses it to identify the operation when
   * persisted queries are turned on.
   */
  public static final String OPERATION_ID = "ccce1fc088bda4e16817cbd37d465c658e5aa51d39151f325e0491e0812b88bb";

  /**
   * Minified once at class load. The $commentText, $newsID and $newsParentID names here must match
   * the keys Variables writes, and the selected __typename and news_comment_id must match what
   * Insert_news_comments_one reads.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddNewsCommentReply($commentText: String!, $newsID: uuid!, $newsParentID: uuid!) {\n"
        + "  insert_news_comments_one(object: {comment_text: $commentText, news_parent_id: $newsParentID, news_id: $newsID}) {\n"
        + "    __typename\n"
        + "    news_comment_id\n"
        + "  }\n"
        + "}");

  /**
   * This name is what the composed request body sends as the operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddNewsCommentReply";
    }
  };

  private final AddNewsCommentReplyMutation.Variables variables;

  /**
   * Every argument is checked before Variables is built, so a null fails here with a message
   * naming the parameter instead of later during marshalling. The ids are typed Object because the
   * uuid scalar maps to CustomType.UUID, so each must be a value the UUID adapter in use can
   * encode.
   */
  public AddNewsCommentReplyMutation(String commentText, Object newsID,
      Object newsParentID) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(commentText, "commentText == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(newsID, "newsID == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(newsParentID, "newsParentID == null");
    variables = new AddNewsCommentReplyMutation.Variables(commentText, newsID, newsParentID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public AddNewsCommentReplyMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddNewsCommentReplyMutation.Data> responseFieldMapper() {
    // A fresh mapper per call; it holds only a nested mapper and no per-response state.
    return new AddNewsCommentReplyMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddNewsCommentReplyMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The other three parse overloads end up here; the ones without adapters pass
    // ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddNewsCommentReplyMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the source-based parser handles both input kinds.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddNewsCommentReplyMutation.Data> parse(BufferedSource source) throws
      IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddNewsCommentReplyMutation.Data> parse(ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Same defaults as the no-adapter overload: persisted queries off and the full query document
    // included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument,
      scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public AddNewsCommentReplyMutation.Data wrapData(AddNewsCommentReplyMutation.Data data) {
    // Data and the wrapped data type are the same class, so no conversion is needed.
    return data;
  }

  /**
   * The inserted row as the server returns it; both fields are declared non-optional and the
   * constructor enforces that.
   */
  public static class Insert_news_comments_one {
    /**
     * Index 0 is __typename and index 1 is news_comment_id; the marshaller and Mapper read by
     * these indexes, so reordering the array breaks both.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_comment_id", "news_comment_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The cache fields are transient and volatile, and the data fields are final, so a cached hash
     * or string never goes stale; two threads racing may both compute it, but they store the same
     * result.
     */
    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    final String __typename;

    final Object news_comment_id;

    public Insert_news_comments_one(String __typename, Object news_comment_id) {
      // A null from the server for either field throws here, which is why equals and hashCode need
      // no null checks.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.news_comment_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_comment_id, "news_comment_id == null");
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
          // The cast works because forCustomType created this entry as a CustomTypeField, which
          // writeCustom requires.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], news_comment_id);
        }
      };
    }

    @Override
    public String toString() {
      // Built on first call and cached; later calls return the same string.
      if ($toString == null) {
        $toString = "Insert_news_comments_one{"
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
      if (o instanceof Insert_news_comments_one) {
        Insert_news_comments_one that = (Insert_news_comments_one) o;
        return this.__typename.equals(that.__typename)
         && this.news_comment_id.equals(that.news_comment_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Computed once and memoized. Example: if both field hash codes were 0, h would be 1000003 *
      // 1000003, which wraps in int arithmetic to -721379959.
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

    /**
     * Reads the two fields in $responseFields order and passes them to the constructor, which
     * rejects nulls.
     */
    public static final class Mapper implements ResponseFieldMapper<Insert_news_comments_one> {
      @Override
      public Insert_news_comments_one map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object news_comment_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Insert_news_comments_one(__typename, news_comment_id);
      }
    }
  }

  public static class Data implements Operation.Data {
    /**
     * One object field whose arguments reference the three variables by name through "kind":
     * "Variable" entries; the true flag marks the field optional, so Data may hold null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_news_comments_one", "insert_news_comments_one", new UnmodifiableMapBuilder<String, Object>(1)
        .put("object", new UnmodifiableMapBuilder<String, Object>(3)
          .put("comment_text", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "commentText")
          .build())
          .put("news_parent_id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "newsParentID")
          .build())
          .put("news_id", new UnmodifiableMapBuilder<String, Object>(2)
            .put("kind", "Variable")
            .put("variableName", "newsID")
          .build())
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    private transient volatile String $toString;

    final Insert_news_comments_one insert_news_comments_one;

    public Data(Insert_news_comments_one insert_news_comments_one) {
      // No null check here, because the insert result is optional; marshaller, equals and hashCode
      // each handle null.
      this.insert_news_comments_one = insert_news_comments_one;
    }

    public Insert_news_comments_one insert_news_comments_one() {
      return this.insert_news_comments_one;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null row is written as a null object instead of calling its marshaller.
          writer.writeObject($responseFields[0], insert_news_comments_one != null ? insert_news_comments_one.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "insert_news_comments_one=" + insert_news_comments_one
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
        return (this.insert_news_comments_one == null) ? (that.insert_news_comments_one == null) : this.insert_news_comments_one.equals(that.insert_news_comments_one);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null row contributes 0, so two Data objects with null rows hash alike.
        h ^= (insert_news_comments_one == null) ? 0 : insert_news_comments_one.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * One nested mapper reused for every read this Data.Mapper performs.
       */
      final Insert_news_comments_one.Mapper insert_news_comments_oneFieldMapper = new Insert_news_comments_one.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // The callback builds the nested row from the sub-reader the library passes in, using the
        // shared field mapper.
        final Insert_news_comments_one insert_news_comments_one = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_news_comments_one>() {
          @Override
          public Insert_news_comments_one read(ResponseReader reader) {
            return insert_news_comments_oneFieldMapper.map(reader);
          }
        });
        return new Data(insert_news_comments_one);
      }
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order commentText, newsID, newsParentID; valueMap() hands out
     * only an unmodifiable view of it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final String commentText;

    private final Object newsID;

    private final Object newsParentID;

    Variables(String commentText, Object newsID, Object newsParentID) {
      this.commentText = commentText;
      this.newsID = newsID;
      this.newsParentID = newsParentID;
      // These keys match the $ variable names in QUERY_DOCUMENT and the variableName entries in
      // Data.$responseFields.
      this.valueMap.put("commentText", commentText);
      this.valueMap.put("newsID", newsID);
      this.valueMap.put("newsParentID", newsParentID);
    }

    public String commentText() {
      return commentText;
    }

    public Object newsID() {
      return newsID;
    }

    public Object newsParentID() {
      return newsParentID;
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("commentText", commentText);
          // Both ids go through CustomType.UUID, so the scalar adapter registered for that type
          // does the encoding.
          writer.writeCustom("newsID", CustomType.UUID, newsID);
          writer.writeCustom("newsParentID", CustomType.UUID, newsParentID);
        }
      };
    }
  }

  /**
   * Mutable collector; each setter returns this for chaining, and nothing is validated until
   * build().
   */
  public static final class Builder {
    private String commentText;

    private Object newsID;

    private Object newsParentID;

    Builder() {
    }

    public Builder commentText(String commentText) {
      this.commentText = commentText;
      return this;
    }

    public Builder newsID(Object newsID) {
      this.newsID = newsID;
      return this;
    }

    public Builder newsParentID(Object newsParentID) {
      this.newsParentID = newsParentID;
      return this;
    }

    /**
     * Fails on the first missing value in the order commentText, newsID, newsParentID; the
     * constructor then repeats the same checks.
     */
    public AddNewsCommentReplyMutation build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(commentText, "commentText == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(newsID, "newsID == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(newsParentID, "newsParentID == null");
      return new AddNewsCommentReplyMutation(commentText, newsID, newsParentID);
    }
  }
}
