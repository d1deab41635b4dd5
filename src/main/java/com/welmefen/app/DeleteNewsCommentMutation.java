/*
 * Defines a GraphQL mutation that deletes the news_comments rows whose news_comment_id equals one
 * UUID variable, and maps the reply to the number of rows removed. Callers create it through the
 * constructor or the Builder with a non-null id, which Variables holds and writes as the UUID
 * custom scalar when composeRequestBody serialises the request. Every parse overload ends in
 * SimpleOperationResponseParser with this operation, which reads through Data.Mapper, and that
 * mapper hands the nested object to Delete_news_comments.Mapper. Data and Delete_news_comments are
 * immutable values that cache their toString and hashCode after the first call.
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

public final class DeleteNewsCommentMutation implements Mutation<DeleteNewsCommentMutation.Data, DeleteNewsCommentMutation.Data, DeleteNewsCommentMutation.Variables> {
  /**
   * Returned by operationId() so the request composer can identify this operation, for example
   * when composeRequestBody is asked to auto-persist queries.
   */
  public static final String OPERATION_ID = "0de4c4fe3e8b5f3f194dce26be7517f8b38c9438d42b28bbaae6dddcb1adc135";

  /**
   * The text is minified once at class load. The where clause filters on news_comment_id equal to
   * $newsCommentID, and the selection asks for exactly the two fields that Delete_news_comments
   * reads, __typename and affected_rows.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation DeleteNewsComment($newsCommentID: uuid!) {\n"
        + "  delete_news_comments(where: {news_comment_id: {_eq: $newsCommentID}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "DeleteNewsComment";
    }
  };

  private final DeleteNewsCommentMutation.Variables variables;

  /**
   * A null id is rejected here, so every instance carries a Variables with a non-null
   * newsCommentID. The type is Object because the uuid value is passed through as a custom scalar.
   */
  public DeleteNewsCommentMutation(Object newsCommentID) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(newsCommentID, "newsCommentID == null");
    variables = new DeleteNewsCommentMutation.Variables(newsCommentID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DeleteNewsCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DeleteNewsCommentMutation.Data> responseFieldMapper() {
    // Returns a fresh mapper on each call, and the parse path uses it to turn the response reader
    // into Data.
    return new DeleteNewsCommentMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DeleteNewsCommentMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All four parse overloads end here. SimpleOperationResponseParser reads the JSON from source
    // and maps it through responseFieldMapper().
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DeleteNewsCommentMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Copies the bytes into an okio Buffer so that the BufferedSource overload can read them.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DeleteNewsCommentMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DeleteNewsCommentMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Uses autoPersistQueries false and withQueryDocument true, so the body carries the full query
    // text. The no-argument overload does the same with ScalarTypeAdapters.DEFAULT.
    return OperationRequestBodyComposer.compose(DeleteNewsCommentMutation.this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(DeleteNewsCommentMutation.this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(DeleteNewsCommentMutation.this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public DeleteNewsCommentMutation.Data wrapData(DeleteNewsCommentMutation.Data data) {
    // Data is already the result type callers receive, so it is returned unchanged.
    return data;
  }

  /**
   * Mutable holder whose id may stay null until build(), which fails on null before calling the
   * constructor.
   */
  public static final class Builder {
    private Object newsCommentID;

    Builder() {
    }

    public Builder newsCommentID(Object newsCommentID) {
      this.newsCommentID = newsCommentID;
      return this;
    }

    public DeleteNewsCommentMutation build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(newsCommentID, "newsCommentID == null");
      return new DeleteNewsCommentMutation(newsCommentID);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Describes the single delete_news_comments object field. Its argument map mirrors the where
     * clause in QUERY_DOCUMENT, with _eq marked as a Variable reference named newsCommentID. The
     * true flag marks the object as optional, which is why marshaller, equals and hashCode all
     * allow null.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_news_comments", "delete_news_comments", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("news_comment_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "newsCommentID")
        .build())
      .build())
    .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
  };

    /**
     * delete data from the table: "news_comments"
     */
    final Delete_news_comments delete_news_comments;

    /**
     * Built on the first toString call and never refreshed; this holds because every field it
     * reads is final.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Set only after $hashCode is stored, so a thread that reads true through this volatile flag
     * also sees the computed hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(Delete_news_comments delete_news_comments) {
      this.delete_news_comments = delete_news_comments;
    }

    /**
     * delete data from the table: "news_comments"
     */
    public Delete_news_comments delete_news_comments() {
      return this.delete_news_comments;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes null when the object is absent, and otherwise delegates its two fields to the
          // nested marshaller.
          writer.writeObject($responseFields[0], delete_news_comments != null ? delete_news_comments.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "delete_news_comments=" + delete_news_comments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteNewsCommentMutation.Data) {
        DeleteNewsCommentMutation.Data that = (DeleteNewsCommentMutation.Data) o;
        return ((this.delete_news_comments == null) ? (that.delete_news_comments == null) : this.delete_news_comments.equals(that.delete_news_comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked case: when delete_news_comments is null, h becomes 1 × 1000003 = 1000003, and XOR
      // with 0 leaves 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (delete_news_comments == null) ? 0 : delete_news_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DeleteNewsCommentMutation.Data> {
      /**
       * A single nested mapper is kept per Data.Mapper and reused for every read.
       */
      final DeleteNewsCommentMutation.Delete_news_comments.Mapper delete_news_commentsFieldMapper = new DeleteNewsCommentMutation.Delete_news_comments.Mapper();

      @Override
      public DeleteNewsCommentMutation.Data map(ResponseReader reader) {
        // The anonymous ObjectReader passes the reader it receives to the shared nested mapper.
        final Delete_news_comments delete_news_comments = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Delete_news_comments>() {
          @Override
          public Delete_news_comments read(ResponseReader reader) {
            return delete_news_commentsFieldMapper.map(reader);
          }
        });
        return new DeleteNewsCommentMutation.Data(delete_news_comments);
      }
    }
  }

  public static class Delete_news_comments {
    /**
     * Both fields are declared non-optional (false), which matches the constructor's null check on
     * __typename and the primitive int type of affected_rows.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * number of affected rows by the mutation
     */
    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_news_comments(String __typename, int affected_rows) {
      // A reply that lacks __typename makes construction fail here rather than producing a
      // half-filled value.
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public String __typename() {
      return this.__typename;
    }

    /**
     * number of affected rows by the mutation
     */
    public int affected_rows() {
      return this.affected_rows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes the fields in $responseFields order, index 0 then index 1.
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Delete_news_comments{"
          + "__typename=" + __typename + ", "
          + "affected_rows=" + affected_rows
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof DeleteNewsCommentMutation.Delete_news_comments) {
        DeleteNewsCommentMutation.Delete_news_comments that = (DeleteNewsCommentMutation.Delete_news_comments) o;
        // __typename can never be null after construction, so its equals is called directly.
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        // Folds both fields in turn: h = (1000003 ^ typenameHash) × 1000003, with int overflow
        // wrapping, then XOR affected_rows. For example, an affected_rows of 0 leaves that product
        // unchanged.
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= affected_rows;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Delete_news_comments> {
      @Override
      public Delete_news_comments map(ResponseReader reader) {
        // Reads by index in the order $responseFields declares, and the values then pass through
        // the constructor's null check.
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Delete_news_comments(__typename, affected_rows);
      }
    }
  }

  @SuppressWarnings("unchecked")
  public static final class Variables extends Operation.Variables {
    private final Object newsCommentID;

    /**
     * Insertion-ordered map with the single entry newsCommentID. It is transient, so Java
     * serialization leaves it out while keeping newsCommentID.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(Object newsCommentID) {
      this.newsCommentID = newsCommentID;
      this.valueMap.put("newsCommentID", newsCommentID);
    }

    public Object newsCommentID() {
      return newsCommentID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view so that callers cannot add or remove variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // Writes the id as the UUID custom scalar, matching the uuid! type of $newsCommentID.
          // The key must match that variable name in QUERY_DOCUMENT.
          writer.writeCustom("newsCommentID", CustomType.UUID, newsCommentID);
        }
      };
    }
  }
}
