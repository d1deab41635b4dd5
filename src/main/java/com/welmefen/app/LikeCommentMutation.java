/*
 * Sends a GraphQL mutation that inserts one comment_likes row for a given comment id, and reads
 * back how many rows were affected. The id enters through the constructor or through
 * Builder.build, which must be given commentID first. Variables keeps the id in an ordered map for
 * the request composer and writes it through the CustomType.UUID scalar when marshalled. The reply
 * maps into Data, which holds a nullable Insert_comment_likes with __typename and affected_rows.
 * Index-based $responseFields arrays tie each Mapper to its marshaller. The parse and
 * composeRequestBody overloads all lead to the same Apollo helper calls.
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

/**
 * Written from its callers, as the generated class was missing from the project: the document,
 * variables and selected fields follow what the callers pass and read.
 */
public final class LikeCommentMutation implements Mutation<LikeCommentMutation.Data, LikeCommentMutation.Data, LikeCommentMutation.Variables> {
  /**
   * A fixed literal returned as is by operationId; it is not derived from the document at runtime.
   */
  public static final String OPERATION_ID = "9c907673dcd9bacf98b71889759553ae1f666dabea22374eeec6f639aeea91c2";

  /**
   * The document declares $commentID as a non-null uuid and places it inside the objects list of
   * the insert. Renaming it means changing the valueMap key and the marshaller key too.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation likeComment($commentID: uuid!) {\n"
        + "  insert_comment_likes(objects: [{comment_id: $commentID}]) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}"
  );

  /**
   * Must match the operation name inside QUERY_DOCUMENT, likeComment.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "likeComment";
    }
  };

  /**
   * Set once in the constructor; each mutation instance carries exactly one comment id.
   */
  private final LikeCommentMutation.Variables variables;

  /**
   * Takes Object because the value is sent through a custom scalar; how it is encoded is left to
   * the adapter that the ScalarTypeAdapters in use holds for CustomType.UUID.
   */
  public LikeCommentMutation(@NotNull Object commentID) {
    // Fails before Variables is built, so no instance exists with a null id.
    Utils.checkNotNull(commentID, "commentID == null");
    variables = new LikeCommentMutation.Variables(commentID);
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
  public LikeCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<LikeCommentMutation.Data> responseFieldMapper() {
    // Each call returns a fresh mapper chain: Data.Mapper, then Insert_comment_likes.Mapper.
    return new LikeCommentMutation.Data.Mapper();
  }

  @Override
  public LikeCommentMutation.Data wrapData(LikeCommentMutation.Data data) {
    // Identity, since the raw and wrapped data types are the same class.
    return data;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @NotNull
  @Override
  public Response<LikeCommentMutation.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<LikeCommentMutation.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer and reuses the source-based parse.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @NotNull
  @Override
  public Response<LikeCommentMutation.Data> parse(@NotNull BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public Response<LikeCommentMutation.Data> parse(@NotNull ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // Defaults: no automatic persisted query, and the document text is included.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @NotNull
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller set both request flags.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @NotNull
  public static LikeCommentMutation.Builder builder() {
    return new LikeCommentMutation.Builder();
  }

  /**
   * Mutable and unsynchronized. Repeated commentID calls overwrite each other, so the last value
   * wins.
   */
  public static final class Builder {
    private Object commentID;

    Builder() {
    }

    @NotNull
    public Builder commentID(@NotNull Object commentID) {
      this.commentID = commentID;
      return this;
    }

    @NotNull
    public LikeCommentMutation build() {
      // Calling build before commentID is rejected here.
      Utils.checkNotNull(commentID, "commentID == null");
      return new LikeCommentMutation(commentID);
    }
  }

  public static final class Variables extends Operation.Variables {
    private final Object commentID;

    /**
     * A LinkedHashMap keeps insertion order. It is filled only in the constructor and exposed
     * read-only.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull Object commentID) {
      this.commentID = commentID;
      // The key must equal the variable name in the document, commentID.
      this.valueMap.put("commentID", commentID);
    }

    @NotNull
    public Object commentID() {
      return commentID;
    }

    @NotNull
    @Override
    public Map<String, Object> valueMap() {
      // Callers get an unmodifiable view, so the stored variables cannot be changed through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @NotNull
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(@NotNull InputFieldWriter writer) throws IOException {
          // Writes the same key as valueMap, through the UUID custom scalar instead of as plain
          // JSON.
          writer.writeCustom("commentID", CustomType.UUID, commentID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Records the objects argument as text that points to the commentID variable, mirroring the
     * document. The true flag makes the field optional, so a null reply object is accepted.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_comment_likes", "insert_comment_likes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("objects", "[{comment_id={kind=Variable, variableName=commentID}}]")
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable Insert_comment_likes insert_comment_likes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * No null check: an absent insert result is kept as null.
     */
    public Data(@Nullable Insert_comment_likes insert_comment_likes) {
      this.insert_comment_likes = insert_comment_likes;
    }

    public @Nullable Insert_comment_likes insert_comment_likes() {
      return this.insert_comment_likes;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null result is written as a null object.
          writer.writeObject($responseFields[0], insert_comment_likes != null ? insert_comment_likes.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "insert_comment_likes=" + insert_comment_likes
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
        // Two Data instances with null results are equal.
        return ((this.insert_comment_likes == null) ? (that.insert_comment_likes == null) : this.insert_comment_likes.equals(that.insert_comment_likes));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // A null result adds 0 after the multiply, giving 1000003 in that case.
        h ^= (insert_comment_likes == null) ? 0 : insert_comment_likes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Insert_comment_likes.Mapper insert_comment_likesFieldMapper = new Insert_comment_likes.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // A null JSON object here leaves insert_comment_likes null, which Data allows.
        final Insert_comment_likes insert_comment_likes = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<Insert_comment_likes>() {
          @Override
          public Insert_comment_likes read(ResponseReader reader) {
            return insert_comment_likesFieldMapper.map(reader);
          }
        });
        return new Data(insert_comment_likes);
      }
    }
  }

  public static class Insert_comment_likes {
    /**
     * Both fields are non-optional: __typename as a String and affected_rows as an Int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * The number of rows the insert reports; for a single-object insert this is what callers read
     * back.
     */
    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Insert_comment_likes(@NotNull String __typename, int affected_rows) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public int affected_rows() {
      return this.affected_rows;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Same order and indexes as the Mapper reads: __typename at 0, affected_rows at 1.
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Insert_comment_likes{"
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
      if (o instanceof Insert_comment_likes) {
        Insert_comment_likes that = (Insert_comment_likes) o;
        // Equal only when both the typename and the row count match.
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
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
        // With typename hash T and 1 affected row, the hash is (1000003 * (1000003 ^ T)) ^ 1.
        h ^= affected_rows;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Insert_comment_likes> {
      @Override
      public Insert_comment_likes map(ResponseReader reader) {
        // __typename is read before affected_rows, in $responseFields order.
        final String __typename = reader.readString($responseFields[0]);
        final int affected_rows = reader.readInt($responseFields[1]);
        return new Insert_comment_likes(__typename, affected_rows);
      }
    }
  }
}
