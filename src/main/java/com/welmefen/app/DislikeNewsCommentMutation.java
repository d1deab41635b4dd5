/*
 * Builds a GraphQL mutation that deletes every news_comment_likes row whose news_comment_id equals
 * one uuid variable, and decodes the count of deleted rows. The outer class owns the query text,
 * operation id and name, plus a Variables object fixed at construction; the request composer reads
 * all of these when making the body. Parsing runs through SimpleOperationResponseParser, which
 * drives Data.Mapper, which in turn calls Delete_news_comment_likes.Mapper for the nested object.
 * Builder offers a second way to reach the constructor with the same null check on newsCommentID.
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
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DislikeNewsCommentMutation implements Mutation<DislikeNewsCommentMutation.Data, DislikeNewsCommentMutation.Data, DislikeNewsCommentMutation.Variables> {
  /**
   * Given back by operationId(); when a caller passes autoPersistQueries as true, the composer can
   * send this id in place of the full query text.
   */
  public static final String OPERATION_ID = "9cd3dafa938d7705db28500f3bb1402be5ee3d7328a6dcbad061f492d351915e";

  /**
   * Minified once at class load, so the literal's layout is not sent. $newsCommentID must stay
   * identical to the key used in Variables, both in valueMap and in the marshaller, or the
   * variable will not bind.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation dislikeNewsComment($newsCommentID: uuid!) {\n"
        + "  delete_news_comment_likes(where: {news_comment_id: {_eq: $newsCommentID}}) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared anonymous instance returned by name(); its string equals the operation name written
   * in QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "dislikeNewsComment";
    }
  };

  private final DislikeNewsCommentMutation.Variables variables;

  /**
   * Fails fast on null so Variables can never carry a null id. The value is kept as an Object and
   * only converted when written through the CustomType.UUID adapter.
   */
  public DislikeNewsCommentMutation(@NotNull Object newsCommentID) {
    Utils.checkNotNull(newsCommentID, "newsCommentID == null");
    variables = new DislikeNewsCommentMutation.Variables(newsCommentID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public DislikeNewsCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<DislikeNewsCommentMutation.Data> responseFieldMapper() {
    // A new mapper per call; it holds the nested mapper as a field, so a single instance covers
    // the whole response.
    return new DislikeNewsCommentMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<DislikeNewsCommentMutation.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // All four parse overloads arrive here: ByteString input is first copied into an okio Buffer,
    // and overloads without adapters supply ScalarTypeAdapters.DEFAULT.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<DislikeNewsCommentMutation.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<DislikeNewsCommentMutation.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<DislikeNewsCommentMutation.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults to no automatic persistence (false) and includes the query text (true); callers
    // needing either flag changed must use the three-argument form.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public DislikeNewsCommentMutation.Data wrapData(DislikeNewsCommentMutation.Data data) {
    // The parsed and wrapped types are the same class, so nothing is converted.
    return data;
  }

  /**
   * Keeps newsCommentID both as a field for the accessor and in an insertion-ordered map for
   * valueMap(); marshaller() sends the same value as a UUID custom scalar.
   */
  public static final class Variables extends Operation.Variables {
    private final Object newsCommentID;

    /**
     * Written only by the constructor, so after construction it holds exactly one entry, keyed
     * "newsCommentID" to match the query.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object newsCommentID) {
      this.newsCommentID = newsCommentID;
      this.valueMap.put("newsCommentID", newsCommentID);
    }

    public Object newsCommentID() {
      return newsCommentID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a new unmodifiable view of the live map on each call, so callers can read the
      // variable but cannot change it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          // The name matches the query's declared variable; the id is converted by the writer's
          // adapter for CustomType.UUID.
          writer.writeCustom("newsCommentID", CustomType.UUID, newsCommentID);
        }
      };
    }
  }

  /**
   * Delete result: the GraphQL type name plus the count of news comment like rows removed, e.g. 0
   * when no row matched the id.
   */
  public static class Delete_news_comment_likes {
    /**
     * Position matters: index 0 is __typename and index 1 is affected_rows, used by both marshal
     * and Mapper; false marks each as non-optional.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int affected_rows;

    /**
     * Lazily cached toString and hash state; volatile makes a completed value visible across
     * threads, and because __typename and affected_rows are final, concurrent callers can at worst
     * compute an identical value twice.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Delete_news_comment_likes(@NotNull String __typename, int affected_rows) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    /**
     * data of the affected rows by the mutation
     */
    public int affected_rows() {
      return this.affected_rows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Delete_news_comment_likes{"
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
      if (o instanceof Delete_news_comment_likes) {
        Delete_news_comment_likes that = (Delete_news_comment_likes) o;
        // The constructor guarantees __typename is non-null, so this equals call cannot throw.
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Begins at 1, then for each field multiplies by 1000003 and XORs the field's hash. Setting
      // the flag after storing $hashCode means any thread seeing the flag true also sees the hash.
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= __typename.hashCode();
        h$ *= 1000003;
        h$ ^= affected_rows;
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Delete_news_comment_likes> {
      @Override
      public Delete_news_comment_likes map(ResponseReader reader) {
        // Reads fields in $responseFields order; if the reader returns a null typename, the
        // constructor's checkNotNull throws instead of producing an incomplete object.
        final @NotNull String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Delete_news_comment_likes(__typename, affected_rows);
      }
    }
  }

  /**
   * Top-level response holder whose single field, the delete result, may be null.
   */
  public static class Data implements Operation.Data {
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("delete_news_comment_likes", "delete_news_comment_likes", new UnmodifiableMapBuilder(1)
        .put("where", new UnmodifiableMapBuilder(1)
          .put("news_comment_id", new UnmodifiableMapBuilder(1)
          .put("_eq", new UnmodifiableMapBuilder(2)
          .put("kind", "Variable")
          .put("variableName", "newsCommentID")
        .build())
        .build())
        .build()).build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * delete data from the table: "news_comment_likes"
     */
    final @Nullable DislikeNewsCommentMutation.Delete_news_comment_likes delete_news_comment_likes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(@Nullable Delete_news_comment_likes delete_news_comment_likes) {
      this.delete_news_comment_likes = delete_news_comment_likes;
    }

    /**
     * delete data from the table: "news_comment_likes"
     */
    public @Nullable DislikeNewsCommentMutation.Delete_news_comment_likes delete_news_comment_likes(
        ) {
      return this.delete_news_comment_likes;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Sends null when there is no result, otherwise hands off to the nested object's
          // marshaller, which writes its own two fields.
          writer.writeObject($responseFields[0], delete_news_comment_likes != null ? delete_news_comment_likes.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "delete_news_comment_likes=" + delete_news_comment_likes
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
        DislikeNewsCommentMutation.Data that = (DislikeNewsCommentMutation.Data) o;
        // Handles null on either side: two Data objects with null results compare equal.
        return ((this.delete_news_comment_likes == null) ? (that.delete_news_comment_likes == null) : this.delete_news_comment_likes.equals(that.delete_news_comment_likes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h$ = 1;
        h$ *= 1000003;
        // A null result adds 0, so Data(null) hashes to 1 * 1000003 ^ 0 = 1000003.
        h$ ^= (delete_news_comment_likes == null) ? 0 : delete_news_comment_likes.hashCode();
        $hashCode = h$;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<DislikeNewsCommentMutation.Data> {
      /**
       * Built once per Data.Mapper and shared by every nested read it performs.
       */
      final DislikeNewsCommentMutation.Delete_news_comment_likes.Mapper delete_news_comment_likesFieldMapper = new DislikeNewsCommentMutation.Delete_news_comment_likes.Mapper();

      @Override
      public DislikeNewsCommentMutation.Data map(ResponseReader reader) {
        // The ObjectReader only forwards to the cached child mapper, so the nested object is built
        // by Delete_news_comment_likes.Mapper on the reader for that object.
        final @Nullable DislikeNewsCommentMutation.Delete_news_comment_likes delete_news_comment_likes = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<DislikeNewsCommentMutation.Delete_news_comment_likes>() {
          @Override
          public DislikeNewsCommentMutation.Delete_news_comment_likes read(ResponseReader reader) {
            return delete_news_comment_likesFieldMapper.map(reader);
          }
        });
        return new DislikeNewsCommentMutation.Data(delete_news_comment_likes);
      }
    }
  }

  /**
   * Mutable route to the constructor: newsCommentID can be set repeatedly with the last call
   * winning, and build() rejects a still-null id.
   */
  public static final class Builder {
    private Object newsCommentID;

    Builder() {
    }

    public DislikeNewsCommentMutation.Builder newsCommentID(@NotNull Object newsCommentID) {
      this.newsCommentID = newsCommentID;
      return this;
    }

    public DislikeNewsCommentMutation build() {
      // A missing id is reported here, with the constructor's own message, before a mutation
      // object is created.
      Utils.checkNotNull(newsCommentID, "newsCommentID == null");
      return new DislikeNewsCommentMutation(newsCommentID);
    }
  }
}
