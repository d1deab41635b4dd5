/*
 * Defines one GraphQL mutation that inserts a news comment for a given news item and reads back
 * how many rows the server inserted. The constructor or Builder checks the two required inputs and
 * stores them in Variables. composeRequestBody sends QUERY_DOCUMENT together with the output of
 * Variables.marshaller. parse passes the reply to SimpleOperationResponseParser, which runs
 * Data.Mapper. That mapper reads the insert_news_comments object and hands its fields to
 * Insert_news_comments.Mapper.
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

public final class AddNewsCommentMutation implements Mutation<AddNewsCommentMutation.Data, AddNewsCommentMutation.Data, AddNewsCommentMutation.Variables> {
  /**
   * A literal returned by operationId; changing QUERY_DOCUMENT does not update it.
   */
  public static final String OPERATION_ID = "269577183c9bcad437147969a2c1e3939f18eb186f59f2be320207161a628c50";

  /**
   * Sends a one-element objects list and selects affected_rows, not an id. The caller therefore
   * learns how many rows were inserted, not which comment was created.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation AddNewsComment($commentText: String!, $newsID: uuid!) {\n"
        + "  insert_news_comments(objects: [{comment_text: $commentText, news_id: $newsID}]) {\n"
        + "    __typename\n"
        + "    affected_rows\n"
        + "  }\n"
        + "}");

  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "AddNewsComment";
    }
  };

  private final AddNewsCommentMutation.Variables variables;

  /**
   * Both inputs must be non-null. newsID stays an Object until the UUID adapter encodes it.
   */
  public AddNewsCommentMutation(String commentText, Object newsID) {
    Utils.checkNotNull(commentText, "commentText == null");
    Utils.checkNotNull(newsID, "newsID == null");
    variables = new AddNewsCommentMutation.Variables(commentText, newsID);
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
  public AddNewsCommentMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<AddNewsCommentMutation.Data> responseFieldMapper() {
    return new AddNewsCommentMutation.Data.Mapper();
  }

  @Override
  public AddNewsCommentMutation.Data wrapData(AddNewsCommentMutation.Data data) {
    return data;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<AddNewsCommentMutation.Data> parse(final BufferedSource source,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<AddNewsCommentMutation.Data> parse(final ByteString byteString,
      final ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer and reuses the stream overload. The one-argument overloads
    // use ScalarTypeAdapters.DEFAULT, not the caller's adapters.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<AddNewsCommentMutation.Data> parse(final BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<AddNewsCommentMutation.Data> parse(final ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false and true ask the composer for no automatic query persistence and for the full query
    // text in the body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean b, boolean b1,
  ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, b, b1, scalarTypeAdapters);
  }

  public static final class Variables extends Operation.Variables {
    private final String commentText;

    private final Object newsID;

    /**
     * Insertion order is kept, so valueMap lists commentText before newsID. Being transient, the
     * map is left out of serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(String commentText, Object newsID) {
      this.commentText = commentText;
      this.newsID = newsID;
      this.valueMap.put("commentText", commentText);
      this.valueMap.put("newsID", newsID);
    }

    public String commentText() {
      return commentText;
    }

    public Object newsID() {
      return newsID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view over the map, so callers cannot change the request's variables.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("commentText", commentText);
          // Goes through the UUID custom type, so the registered scalar adapter produces the wire
          // value.
          writer.writeCustom("newsID", CustomType.UUID, newsID);
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The objects argument is stored as one rendered string. The true flag marks the field as
     * optional, so Data may hold null for it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forObject("insert_news_comments", "insert_news_comments", new UnmodifiableMapBuilder<String, Object>(1)
        .put("objects", "[{comment_text={kind=Variable, variableName=commentText}, news_id={kind=Variable, variableName=newsID}}]")
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final AddNewsCommentMutation.Insert_news_comments insert_news_comments;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * A separate flag is needed because a computed hash of 0 could not mark "not yet computed".
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(AddNewsCommentMutation.Insert_news_comments insert_news_comments) {
      this.insert_news_comments = insert_news_comments;
    }

    public AddNewsCommentMutation.Insert_news_comments insert_news_comments() {
      return this.insert_news_comments;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeObject($responseFields[0], insert_news_comments != null ? insert_news_comments.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Computed once and cached, which is valid because the wrapped field is final.
        $toString = "Data{"
          + "insert_news_comments=" + insert_news_comments
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof AddNewsCommentMutation.Data) {
        AddNewsCommentMutation.Data that = (AddNewsCommentMutation.Data) o;
        return ((this.insert_news_comments == null) ? (that.insert_news_comments == null) : this.insert_news_comments.equals(that.insert_news_comments));
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: a null insert_news_comments gives 1 * 1000003 ^ 0 = 1000003. Otherwise the
      // child hash is XORed into 1000003.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= (insert_news_comments == null) ? 0 : insert_news_comments.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<AddNewsCommentMutation.Data> {
      /**
       * One child mapper serves every map call on this instance.
       */
      final AddNewsCommentMutation.Insert_news_comments.Mapper insert_news_commentsFieldMapper = new AddNewsCommentMutation.Insert_news_comments.Mapper();

      @Override
      public AddNewsCommentMutation.Data map(ResponseReader reader) {
        // The anonymous reader only forwards to the shared child mapper, which reads __typename
        // and affected_rows.
        final AddNewsCommentMutation.Insert_news_comments insert_news_comments = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<AddNewsCommentMutation.Insert_news_comments>() {
          @Override
          public AddNewsCommentMutation.Insert_news_comments read(ResponseReader reader) {
            return insert_news_commentsFieldMapper.map(reader);
          }
        });
        return new AddNewsCommentMutation.Data(insert_news_comments);
      }
    }
  }

  public static class Insert_news_comments {
    /**
     * Both fields are non-optional; affected_rows is a plain GraphQL Int.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("affected_rows", "affected_rows", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int affected_rows;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Insert_news_comments(String __typename, int affected_rows) {
      // Only __typename is checked, since a primitive int cannot hold null.
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.affected_rows = affected_rows;
    }

    public String __typename() {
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
          // Writes the count as an int, in the same order as $responseFields.
          writer.writeInt($responseFields[1], affected_rows);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Insert_news_comments{"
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
      if (o instanceof AddNewsCommentMutation.Insert_news_comments) {
        AddNewsCommentMutation.Insert_news_comments that = (AddNewsCommentMutation.Insert_news_comments) o;
        return this.__typename.equals(that.__typename)
         && this.affected_rows == that.affected_rows;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Worked example: with T = __typename.hashCode() and affected_rows = 1, h = ((1000003 ^ T) *
      // 1000003) ^ 1, with int overflow wrapping. The int is XORed in directly, with no boxing.
      if (!$hashCodeMemoized) {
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

    public static final class Mapper implements ResponseFieldMapper<AddNewsCommentMutation.Insert_news_comments> {
      @Override
      public AddNewsCommentMutation.Insert_news_comments map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // Reads the fields in $responseFields order before building the immutable result.
        final int affected_rows = reader.readInt($responseFields[1]);
        return new AddNewsCommentMutation.Insert_news_comments(__typename, affected_rows);
      }
    }
  }

  /**
   * Setters chain by returning this, and only build validates. Values can be set in any order, and
   * a repeated setter keeps the last value.
   */
  public static final class Builder {
    private String commentText;

    private Object newsID;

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

    public AddNewsCommentMutation build() {
      // Fails early with the missing variable's name; the constructor then checks again.
      Utils.checkNotNull(commentText, "commentText == null");
      Utils.checkNotNull(newsID, "newsID == null");
      return new AddNewsCommentMutation(commentText, newsID);
    }
  }
}
