/*
 * Builds one GraphQL query that fetches a page of public news entries, together with their like
 * and comment counts and the likes made by the user id passed as myUserID, and turns the JSON
 * reply into immutable Java objects. A caller creates the query through the constructor or the
 * Builder, which fill a Variables holder. composeRequestBody sends QUERY_DOCUMENT and those
 * variables through Apollo's OperationRequestBodyComposer. A reply goes through parse and
 * SimpleOperationResponseParser; the mapper from responseFieldMapper then walks Data, New, the two
 * aggregate wrappers and News_like. Each result type's $responseFields array is shared by its
 * Mapper and its marshaller, so reading and writing use the same field positions.
 */
package com.welmefen.app;

import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GetNewsArticlesQuery implements Query<GetNewsArticlesQuery.Data, GetNewsArticlesQuery.Data, GetNewsArticlesQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); it stays the same for every instance, whatever the
   * variables are.
   */
  public static final String OPERATION_ID = "1f6e2b6e2ac90e3bf28587f1755fe40c9ba3d422cff1f07301ef786495a289af";

  /**
   * Minified once, when the class loads. The news filter requires both the is_pro value and
   * "android" among an entry's filter keys, requires lang to be a key of its lang field, and
   * requires public to be true. Rows are ordered by updated_on, newest first, and paged with limit
   * and offset; for example, limit 20 with offset 40 asks for entries 41 to 60 in that order. The
   * nested news_likes keeps only likes whose user_id equals $myUserID.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNewsArticles($limit: Int!, $is_pro: String!, $offset: Int!, $lang: String!, $myUserID: uuid!) {\n"
        + "  news(where: {filter: {_has_keys_all: [$is_pro, \"android\"]}, lang: {_has_key: $lang}, public: {_eq: true}}, limit: $limit, offset: $offset, order_by: [{updated_on: desc}]) {\n"
        + "    __typename\n"
        + "    content\n"
        + "    title\n"
        + "    article_id\n"
        + "    news_id\n"
        + "    created_on\n"
        + "    updated_on\n"
        + "    images\n"
        + "    news_likes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    news_comments_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    news_likes(where: {user: {user_id: {_eq: $myUserID}}}) {\n"
        + "      __typename\n"
        + "      news_id\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * Shared single instance; the name it returns matches the operation name written in
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetNewsArticles";
    }
  };

  /**
   * Set once in the constructor and returned as-is by variables(), so the values a query was built
   * with never change afterwards.
   */
  private final GetNewsArticlesQuery.Variables variables;

  /**
   * limit and offset are primitives and cannot be null, so only the three reference arguments are
   * checked. Any of those being null fails here, before a Variables object exists.
   */
  public GetNewsArticlesQuery(int limit, @NotNull String is_pro, int offset, @NotNull String lang,
      @NotNull Object myUserID) {
    checkNotNull(is_pro, "is_pro == null");
    checkNotNull(lang, "lang == null");
    checkNotNull(myUserID, "myUserID == null");
    variables = new GetNewsArticlesQuery.Variables(limit, is_pro, offset, lang, myUserID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetNewsArticlesQuery.Variables variables() {
    return variables;
  }

  /**
   * A new Data.Mapper is built on every call, and its constructor also builds the nested mappers
   * for New and the types below it.
   */
  @Override
  public ResponseFieldMapper<GetNewsArticlesQuery.Data> responseFieldMapper() {
    return new GetNewsArticlesQuery.Data.Mapper();
  }

  /**
   * The Builder starts empty; build() must be preceded by setting is_pro, lang and myUserID, or it
   * fails.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * Every other parse overload ends here. The parser receives this operation itself along with the
   * scalar adapters that decode custom types such as UUID, TIMESTAMPTZ and JSONB.
   */
  @Override
  public Response<GetNewsArticlesQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  /**
   * Copies the bytes into an okio Buffer so the BufferedSource overload can read them.
   */
  @Override
  public Response<GetNewsArticlesQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  /**
   * The overloads without adapters use ScalarTypeAdapters.DEFAULT, so custom scalars are decoded
   * by the default adapters.
   */
  @Override
  public Response<GetNewsArticlesQuery.Data> parse(BufferedSource source) throws IOException {
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetNewsArticlesQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Passes false for autoPersistQueries and true for withQueryDocument, as the named parameters of
   * the three-argument overload show, so the full query text is included in the body.
   */
  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Lets a caller choose whether the body uses persisted-query mode and whether it carries the
   * query text; the other two overloads fix these to false and true.
   */
  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Data serves as both the data type and the wrapped type of this Query, so no conversion is
   * needed and the same object is returned.
   */
  @Override
  public GetNewsArticlesQuery.Data wrapData(GetNewsArticlesQuery.Data data) {
    return data;
  }

  /**
   * A mutable collector that does no validation until build(); every setter returns the same
   * Builder so calls can be chained.
   */
  public static final class Builder {
    /**
     * limit and offset default to 0 when their setters are never called, so build() will not
     * reject them.
     */
    private int limit;

    private String is_pro;

    private int offset;

    private String lang;

    private Object myUserID;

    Builder() {
    }

    public Builder limit(int limit) {
      this.limit = limit;
      return this;
    }

    public Builder is_pro(@NotNull String is_pro) {
      this.is_pro = is_pro;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public Builder lang(@NotNull String lang) {
      this.lang = lang;
      return this;
    }

    public Builder myUserID(@NotNull Object myUserID) {
      this.myUserID = myUserID;
      return this;
    }

    /**
     * Null checks happen here, so a missing is_pro, lang or myUserID surfaces at build time rather
     * than when the request is sent.
     */
    public GetNewsArticlesQuery build() {
      checkNotNull(is_pro, "is_pro == null");
      checkNotNull(lang, "lang == null");
      checkNotNull(myUserID, "myUserID == null");
      return new GetNewsArticlesQuery(limit, is_pro, offset, lang, myUserID);
    }
  }

  /**
   * Holds the five query variables in two forms: typed fields for the marshaller and an
   * insertion-ordered map for valueMap(). Both are filled in the same constructor, so they always
   * agree.
   */
  public static final class Variables extends Operation.Variables {
    private final int limit;

    private final String is_pro;

    private final int offset;

    private final String lang;

    private final Object myUserID;

    /**
     * LinkedHashMap keeps insertion order, so iteration yields limit, is_pro, offset, lang,
     * myUserID. transient leaves the map out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(int limit, @NotNull String is_pro, int offset, @NotNull String lang,
        @NotNull Object myUserID) {
      this.limit = limit;
      this.is_pro = is_pro;
      this.offset = offset;
      this.lang = lang;
      this.myUserID = myUserID;
      // The map keys must match the $-names declared in QUERY_DOCUMENT, because the server binds
      // variables by those names.
      this.valueMap.put("limit", limit);
      this.valueMap.put("is_pro", is_pro);
      this.valueMap.put("offset", offset);
      this.valueMap.put("lang", lang);
      this.valueMap.put("myUserID", myUserID);
    }

    public int limit() {
      return limit;
    }

    public @NotNull String is_pro() {
      return is_pro;
    }

    public int offset() {
      return offset;
    }

    public @NotNull String lang() {
      return lang;
    }

    public @NotNull Object myUserID() {
      return myUserID;
    }

    /**
     * Returns a read-only view; the underlying map is never exposed for modification.
     */
    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }

    /**
     * Writes each variable with a writer method matching its GraphQL type: Int for limit and
     * offset, String for is_pro and lang.
     */
    @Override
    public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeInt("limit", limit);
          writer.writeString("is_pro", is_pro);
          writer.writeInt("offset", offset);
          writer.writeString("lang", lang);
          // myUserID is typed as Object and written through the UUID custom type, so the scalar
          // adapters given to composeRequestBody decide how the value is encoded.
          writer.writeCustom("myUserID", CustomType.UUID, myUserID);
        }
      };
    }
  }

  /**
   * Root of the parsed reply; it holds only the news list. Its Mapper builds it when reading, and
   * its marshaller writes it back out through the same field definition.
   */
  public static class Data implements Operation.Data {
    /**
     * The argument maps repeat the query's news arguments. Entries shaped as kind=Variable with a
     * variableName point at a query variable instead of carrying a literal value. Both the
     * marshaller and the Mapper use index 0, so that position must hold the news field.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("news", "news", new UnmodifiableMapBuilder<String, Object>(4)
        .put("where", new UnmodifiableMapBuilder<String, Object>(3)
          .put("filter", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_has_keys_all", "[{kind=Variable, variableName=is_pro}, android]")
          .build())
          .put("lang", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_has_key", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "lang")
            .build())
          .build())
          .put("public", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", "true")
          .build())
        .build())
        .put("limit", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "limit")
        .build())
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
        .put("order_by", "[{updated_on=desc}]")
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null, because the constructor rejects null. The list may be empty when no entry
     * matches the filter.
     */
    final List<New> news;

    /**
     * Built lazily on the first toString() call. Because the fields are final, the cached text
     * stays valid for the life of the object.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * The flag is written after $hashCode. Since both are volatile, a thread that sees true also
     * sees the stored hash. Two threads may compute the hash at the same time, but they get the
     * same value.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<New> news) {
      this.news = checkNotNull(news, "news == null");
    }

    public @NotNull List<New> news() {
      return this.news;
    }

    /**
     * Writes the list back through the same ResponseField used for reading, and delegates each
     * element to New's own marshaller.
     */
    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], news, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The ListWriter interface passes a raw List, so the items are cast back to the New
              // elements that were supplied from the news field.
              for (New item : (List<New>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      // The string includes the list's own toString, which recurses into every New and its nested
      // objects.
      if ($toString == null) {
        $toString = "Data{"
          + "news=" + news
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      // Equality depends only on the news list, so two replies with the same entries in the same
      // order are equal.
      if (o instanceof GetNewsArticlesQuery.Data) {
        GetNewsArticlesQuery.Data that = (GetNewsArticlesQuery.Data) o;
        return this.news.equals(that.news);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Starts from 1, multiplies by 1000003 and XORs in the list hash. For an empty list, whose
      // hash is 1 under the List contract, this gives 1000003 ^ 1 = 1000002. The result is
      // computed once and then served from $hashCode.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= news.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One New.Mapper is created with this Mapper and reused for every list element, instead of
     * being built per item.
     */
    public static final class Mapper implements ResponseFieldMapper<GetNewsArticlesQuery.Data> {
      final New.Mapper newFieldMapper = new New.Mapper();

      @Override
      public GetNewsArticlesQuery.Data map(ResponseReader reader) {
        // Each list item is read as an object, and its fields are handed to the shared New.Mapper.
        final List<New> news = reader.readList($responseFields[0], new ResponseReader.ListReader<New>() {
          @Override
          public New read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<New>() {
              @Override
              public New read(ResponseReader reader) {
                return newFieldMapper.map(reader);
              }
            });
          }
        });
        return new GetNewsArticlesQuery.Data(news);
      }
    }
  }

  /**
   * One news entry. The field order of its $responseFields array drives both the Mapper and the
   * marshaller.
   */
  public static class New {
    /**
     * Indices 0 to 10 are used positionally below. Entries 4 to 7 are custom-type fields, and the
     * reading and writing code casts them to CustomTypeField, so moving one of them breaks the
     * casts. Every entry is marked non-optional. Index 10 carries the myUserID filter argument for
     * news_likes.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("content", "content", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("article_id", "article_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_id", "news_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("images", "images", null, false, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("news_likes_aggregate", "news_likes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("news_comments_aggregate", "news_comments_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("news_likes", "news_likes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user", new UnmodifiableMapBuilder<String, Object>(1)
            .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
              .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
                .put("kind", "Variable")
                .put("variableName", "myUserID")
              .build())
            .build())
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String content;

    final String title;

    /**
     * A primitive int, so it cannot hold a missing value, and equals and hashCode compare it
     * directly.
     */
    final int article_id;

    /**
     * Custom scalars are stored as Object; their runtime class depends on the scalar adapters used
     * when parsing.
     */
    final Object news_id;

    final Object created_on;

    final Object updated_on;

    final Object images;

    final News_likes_aggregate news_likes_aggregate;

    final News_comments_aggregate news_comments_aggregate;

    /**
     * Holds only likes whose user_id equals myUserID, per the query's where clause. An empty list
     * means the server returned no such like for this entry.
     */
    final List<News_like> news_likes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every reference argument must be non-null. Any null argument fails here, in field order,
     * starting with __typename.
     */
    public New(@NotNull String __typename, @NotNull String content, @NotNull String title,
        int article_id, @NotNull Object news_id, @NotNull Object created_on,
        @NotNull Object updated_on, @NotNull Object images,
        @NotNull News_likes_aggregate news_likes_aggregate,
        @NotNull News_comments_aggregate news_comments_aggregate,
        @NotNull List<News_like> news_likes) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.content = checkNotNull(content, "content == null");
      this.title = checkNotNull(title, "title == null");
      this.article_id = article_id;
      this.news_id = checkNotNull(news_id, "news_id == null");
      this.created_on = checkNotNull(created_on, "created_on == null");
      this.updated_on = checkNotNull(updated_on, "updated_on == null");
      this.images = checkNotNull(images, "images == null");
      this.news_likes_aggregate = checkNotNull(news_likes_aggregate, "news_likes_aggregate == null");
      this.news_comments_aggregate = checkNotNull(news_comments_aggregate, "news_comments_aggregate == null");
      this.news_likes = checkNotNull(news_likes, "news_likes == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String content() {
      return this.content;
    }

    public @NotNull String title() {
      return this.title;
    }

    public int article_id() {
      return this.article_id;
    }

    public @NotNull Object news_id() {
      return this.news_id;
    }

    public @NotNull Object created_on() {
      return this.created_on;
    }

    public @NotNull Object updated_on() {
      return this.updated_on;
    }

    public @NotNull Object images() {
      return this.images;
    }

    public @NotNull News_likes_aggregate news_likes_aggregate() {
      return this.news_likes_aggregate;
    }

    public @NotNull News_comments_aggregate news_comments_aggregate() {
      return this.news_comments_aggregate;
    }

    public @NotNull List<News_like> news_likes() {
      return this.news_likes;
    }

    /**
     * Writes the fields in the same index order as $responseFields. The two aggregate objects and
     * each list element are written through their own marshallers.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], content);
          writer.writeString($responseFields[2], title);
          writer.writeInt($responseFields[3], article_id);
          // These casts depend on indices 4 to 7 having been created with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], news_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], created_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], updated_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], images);
          // The aggregate fields are never null here, so their marshallers can be called without a
          // check.
          writer.writeObject($responseFields[8], news_likes_aggregate.marshaller());
          writer.writeObject($responseFields[9], news_comments_aggregate.marshaller());
          writer.writeList($responseFields[10], news_likes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (News_like item : (List<News_like>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "New{"
          + "__typename=" + __typename + ", "
          + "content=" + content + ", "
          + "title=" + title + ", "
          + "article_id=" + article_id + ", "
          + "news_id=" + news_id + ", "
          + "created_on=" + created_on + ", "
          + "updated_on=" + updated_on + ", "
          + "images=" + images + ", "
          + "news_likes_aggregate=" + news_likes_aggregate + ", "
          + "news_comments_aggregate=" + news_comments_aggregate + ", "
          + "news_likes=" + news_likes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof New) {
        New that = (New) o;
        // Compares all eleven fields with their own equals. Custom-scalar values compare by
        // whatever equals their runtime class defines.
        return this.__typename.equals(that.__typename)
         && this.content.equals(that.content)
         && this.title.equals(that.title)
         && this.article_id == that.article_id
         && this.news_id.equals(that.news_id)
         && this.created_on.equals(that.created_on)
         && this.updated_on.equals(that.updated_on)
         && this.images.equals(that.images)
         && this.news_likes_aggregate.equals(that.news_likes_aggregate)
         && this.news_comments_aggregate.equals(that.news_comments_aggregate)
         && this.news_likes.equals(that.news_likes);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the fields in declaration order: multiply by 1000003, then XOR the next field's
      // hash. article_id contributes its raw int value. Changing the field order changes the hash
      // but not equality.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= content.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= article_id;
        h *= 1000003;
        h ^= news_id.hashCode();
        h *= 1000003;
        h ^= created_on.hashCode();
        h *= 1000003;
        h ^= updated_on.hashCode();
        h *= 1000003;
        h ^= images.hashCode();
        h *= 1000003;
        h ^= news_likes_aggregate.hashCode();
        h *= 1000003;
        h ^= news_comments_aggregate.hashCode();
        h *= 1000003;
        h ^= news_likes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * The three nested mappers are created once per New.Mapper and shared by all entries it reads.
     */
    public static final class Mapper implements ResponseFieldMapper<New> {
      final News_likes_aggregate.Mapper news_likes_aggregateFieldMapper = new News_likes_aggregate.Mapper();

      final News_comments_aggregate.Mapper news_comments_aggregateFieldMapper = new News_comments_aggregate.Mapper();

      final News_like.Mapper news_likeFieldMapper = new News_like.Mapper();

      @Override
      public New map(ResponseReader reader) {
        // Fields are read in $responseFields order, and the values are passed to the constructor
        // in that same order.
        final String __typename = reader.readString($responseFields[0]);
        final String content = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final int article_id = reader.readInt($responseFields[3]);
        final Object news_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object images = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // The ObjectReader callback hands the nested reader to the shared aggregate mapper and
        // returns its result.
        final News_likes_aggregate news_likes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<News_likes_aggregate>() {
          @Override
          public News_likes_aggregate read(ResponseReader reader) {
            return news_likes_aggregateFieldMapper.map(reader);
          }
        });
        final News_comments_aggregate news_comments_aggregate = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<News_comments_aggregate>() {
          @Override
          public News_comments_aggregate read(ResponseReader reader) {
            return news_comments_aggregateFieldMapper.map(reader);
          }
        });
        // Each element of news_likes is read as an object and mapped by the shared
        // News_like.Mapper.
        final List<News_like> news_likes = reader.readList($responseFields[10], new ResponseReader.ListReader<News_like>() {
          @Override
          public News_like read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<News_like>() {
              @Override
              public News_like read(ResponseReader reader) {
                return news_likeFieldMapper.map(reader);
              }
            });
          }
        });
        return new New(__typename, content, title, article_id, news_id, created_on, updated_on, images, news_likes_aggregate, news_comments_aggregate, news_likes);
      }
    }
  }

  /**
   * Wrapper for the like-count aggregate of one entry. Its inner aggregate is optional.
   */
  public static class News_likes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public News_likes_aggregate(@NotNull String __typename,
        @Nullable Aggregate aggregate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      // Stored without a null check, unlike __typename, because the aggregate may be absent from
      // the reply.
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // When the aggregate is absent, null is written in place of a marshaller, so the field
          // is emitted as null.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_likes_aggregate{"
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
      if (o instanceof News_likes_aggregate) {
        News_likes_aggregate that = (News_likes_aggregate) o;
        // Two absent aggregates count as equal. A present one is compared with equals, which is
        // type-specific.
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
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
        // An absent aggregate contributes 0 to the hash, which keeps equal objects with null
        // aggregates hashing alike.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and the optional aggregate in array order, delegating the aggregate to the
     * shared Aggregate.Mapper.
     */
    public static final class Mapper implements ResponseFieldMapper<News_likes_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public News_likes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new News_likes_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * Same layout as News_likes_aggregate, but for comments; its inner object has the separate type
   * Aggregate1.
   */
  public static class News_comments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Because this is Aggregate1 rather than Aggregate, a comment aggregate never equals a like
     * aggregate, even when counts and type names match.
     */
    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public News_comments_aggregate(@NotNull String __typename,
        @Nullable Aggregate1 aggregate) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_comments_aggregate{"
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
      if (o instanceof News_comments_aggregate) {
        News_comments_aggregate that = (News_comments_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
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

    public static final class Mapper implements ResponseFieldMapper<News_comments_aggregate> {
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public News_comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new News_comments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * The comment aggregate's payload: a type name and a count. equals requires the same class, so
   * it never matches an Aggregate.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * A primitive int read with readInt; the count field is declared non-optional.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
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
        // Two instances are equal only when both the type name and the count match.
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      // With a __typename hash of 0, the result is (1000003 × 1000003 in int arithmetic) XOR
      // count, so two counts that differ only in low bits give hashes that differ only in low
      // bits.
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

    /**
     * Reads both fields by index and builds the value directly, since there are no nested objects.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * The like aggregate's payload, shaped like Aggregate1 but a distinct type, so instanceof checks
   * keep the two apart.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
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
      // The instanceof check rejects Aggregate1 instances even when their fields are identical.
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
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads __typename and then count, in $responseFields order.
     */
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
   * One like by the filtered user. Only its type name and the news id it points to are fetched.
   */
  public static class News_like {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_id", "news_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    /**
     * Stored as Object; its runtime class comes from the UUID adapter used at parse time.
     */
    final Object news_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required, and a null news_id is rejected even though it is a custom scalar.
     */
    public News_like(@NotNull String __typename, @NotNull Object news_id) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.news_id = checkNotNull(news_id, "news_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object news_id() {
      return this.news_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], news_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_like{"
          + "__typename=" + __typename + ", "
          + "news_id=" + news_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof News_like) {
        News_like that = (News_like) o;
        return this.__typename.equals(that.__typename)
         && this.news_id.equals(that.news_id);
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
        h ^= news_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<News_like> {
      @Override
      public News_like map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast works because index 1 was created with forCustomType and the UUID type.
        final Object news_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new News_like(__typename, news_id);
      }
    }
  }
}
