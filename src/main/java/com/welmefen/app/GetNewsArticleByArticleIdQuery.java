/*
 * Builds one GraphQL query that fetches the news entries for an article ID, with their like and
 * comment totals and the likes left by one given user, and turns the JSON reply into immutable
 * Java objects. The outer class holds the query text, a fixed identifier and the four variables.
 * Its parse overloads and composeRequestBody pass the work to the Apollo library, which calls
 * Variables.marshaller() to write the request and Data.Mapper to read the reply. Data.Mapper
 * descends through New.Mapper into the mappers of the nested aggregate and like types, and each of
 * them reads fields by index from its own $responseFields array. Every result class caches its
 * toString and hashCode after the first call.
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

public final class GetNewsArticleByArticleIdQuery implements Query<GetNewsArticleByArticleIdQuery.Data, GetNewsArticleByArticleIdQuery.Data, GetNewsArticleByArticleIdQuery.Variables> {
  /**
   * The query selects news rows with four conditions: the filter object must hold both the $is_pro
   * value and the literal key android as keys, the lang object must hold the key $lang, public
   * must be true, and article_id must equal $articleID. Rows come back newest updated_on first.
   * For each row it asks for the like and comment totals, and only for the likes whose user's
   * user_id equals $myUserID. minify runs once, when the class initialises, so the request carries
   * the compact form.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetNewsArticleByArticleId($is_pro: String!, $lang: String!, $myUserID: uuid!, $articleID:Int!) {\n"
        + "  news(where: {filter: {_has_keys_all: [$is_pro, \"android\"]}, lang: {_has_key: $lang}, public: {_eq: true}, article_id: {_eq: $articleID}}, order_by: [{updated_on: desc}]) {\n"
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
   * Fixed identifier returned by operationId(). Nothing in this class derives it from
   * QUERY_DOCUMENT, so editing the query text leaves this value as it is.
   */
  public static final String OPERATION_ID = "19c00de6ee220a0941673c4f5bbf05af6ec1357267400caf367c9e1871273452";
  /**
   * The name returned here matches the operation name written in QUERY_DOCUMENT, and name() hands
   * out this same instance on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    @NotNull
    public String name() {
      return "GetNewsArticleByArticleId";
    }
  };


  /**
   * Set once in the constructor and never replaced, so variables() and request composition always
   * see the values given at construction.
   */
  private final GetNewsArticleByArticleIdQuery.Variables variables;

  /**
   * Only the three reference parameters are checked, and a null one makes checkNotNull fail with
   * the given message before anything is stored. articleID is a primitive int, so it cannot be
   * null and is passed on unchecked.
   */
  public GetNewsArticleByArticleIdQuery(@NotNull String is_pro, @NotNull String lang,
      @NotNull Object myUserID, @NotNull int articleID) {
    com.apollographql.apollo.api.internal.Utils.checkNotNull(is_pro, "is_pro == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(lang, "lang == null");
    com.apollographql.apollo.api.internal.Utils.checkNotNull(myUserID, "myUserID == null");
    variables = new GetNewsArticleByArticleIdQuery.Variables(is_pro, lang, myUserID, articleID);
  }

  @Override
  @NotNull
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  @NotNull
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  /**
   * Data serves as both the raw and the wrapped result type of this query, so the parsed object is
   * returned as it is.
   */
  @Override
  @NotNull
  public GetNewsArticleByArticleIdQuery.Data wrapData(@NotNull GetNewsArticleByArticleIdQuery.Data data
      ) {
    return data;
  }

  @Override
  @NotNull
  public GetNewsArticleByArticleIdQuery.Variables variables() {
    return variables;
  }

  /**
   * Each call creates a new mapper, which builds its own New.Mapper and through it the mappers for
   * every nested type.
   */
  @Override
  @NotNull
  public ResponseFieldMapper<GetNewsArticleByArticleIdQuery.Data> responseFieldMapper() {
    return new GetNewsArticleByArticleIdQuery.Data.Mapper();
  }

  @Override
  @NotNull
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * This query is passed to the library parser so that it can read the reply with this query's
   * mapper and variables, and the given adapters convert the custom scalar fields.
   */
  @Nullable
  @Override
  public Response<GetNewsArticleByArticleIdQuery.Data> parse(@NotNull BufferedSource source,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Nullable
  @Override
  public Response<GetNewsArticleByArticleIdQuery.Data> parse(@NotNull ByteString byteString,
      @NotNull ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // The bytes are copied into a fresh okio Buffer so that the BufferedSource overload does all
    // of the parsing.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Nullable
  @Override
  public Response<GetNewsArticleByArticleIdQuery.Data> parse(@NotNull BufferedSource source)
      throws IOException {
    // Without explicit adapters, the library's ScalarTypeAdapters.DEFAULT set is used for the
    // custom scalar fields.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Nullable
  @Override
  public Response<GetNewsArticleByArticleIdQuery.Data> parse(@NotNull ByteString byteString) throws
      IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody() {
    // The defaults are: automatic query persistence off and the query document included, so the
    // body carries the full query text with the variables.
    return composeRequestBody(false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(@NotNull ScalarTypeAdapters scalarTypeAdapters) {
    return composeRequestBody(false, true, scalarTypeAdapters);
  }

  @Override
  @NotNull
  public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, @NotNull ScalarTypeAdapters scalarTypeAdapters) {
    // All three overloads end here. The library reads the variables through this query's
    // Variables.marshaller(), so the names written there must match the $ names in QUERY_DOCUMENT.
    return OperationRequestBodyComposer.compose(
      this,
      autoPersistQueries,
      withQueryDocument,
      scalarTypeAdapters
    );
  }

  /**
   * Every call returns a new Builder with nothing set, so builders are not shared.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds the query with all of its variables set.
   */
  public static final class Builder {
    /**
     * Stays null until is_pro(...) is called; build() rejects a null value.
     */
    private @NotNull String is_pro;

    private @NotNull String lang;

    private @NotNull Object myUserID;

    /**
     * A primitive field that starts at 0, so a builder on which articleID(...) is never called
     * builds a query with articleID 0.
     */
    private int articleID;

    Builder() {
    }

    /**
     * Each setter stores the value and returns this for chaining. No checks happen here, so a null
     * value is only caught in build().
     */
    public Builder is_pro(@NotNull String is_pro) {
      this.is_pro = is_pro;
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

    public Builder articleID(int articleID) {
      this.articleID = articleID;
      return this;
     }

    /**
     * Checks the three references before construction, and the constructor then repeats the same
     * checks.
     */
    public GetNewsArticleByArticleIdQuery build() {
      com.apollographql.apollo.api.internal.Utils.checkNotNull(is_pro, "is_pro == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(lang, "lang == null");
      com.apollographql.apollo.api.internal.Utils.checkNotNull(myUserID, "myUserID == null");
      return new GetNewsArticleByArticleIdQuery(is_pro, lang, myUserID, articleID);
    }
  }

  /**
   * Holds the four query variables in immutable fields and in a name-to-value map, both filled
   * once in the constructor.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String is_pro;

    private final @NotNull String lang;

    private final @NotNull Object myUserID;

    private final int articleID;

    /**
     * A LinkedHashMap keeps the insertion order is_pro, lang, myUserID, articleID. It is
     * transient, so Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String is_pro, @NotNull String lang, @NotNull Object myUserID, int articleID)
        {
      this.is_pro = is_pro;
      this.lang = lang;
      this.myUserID = myUserID;
      this.articleID = articleID;
      this.valueMap.put("is_pro", is_pro);
      this.valueMap.put("lang", lang);
      this.valueMap.put("myUserID", myUserID);
      // articleID is boxed to an Integer when stored, so the map holds objects only.
      this.valueMap.put("articleID", articleID);
    }

    public @NotNull String is_pro() {
      return is_pro;
    }

    public @NotNull String lang() {
      return lang;
    }

    public @NotNull Object myUserID() {
      return myUserID;
    }

    public int articleID() {
      return articleID;
    }

    @Override
    @NotNull
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers can read the map but cannot change it, while the
      // backing map stays owned by this object.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    @NotNull
    public InputFieldMarshaller marshaller() {
      // Writes each variable under its $ name with a writer method that matches its GraphQL type.
      // myUserID goes through CustomType.UUID, so the adapter registered for that type decides how
      // the Object is written.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("is_pro", is_pro);
          writer.writeString("lang", lang);
          writer.writeCustom("myUserID", CustomType.UUID, myUserID);
          writer.writeInt("articleID", articleID);
        }
      };
    }
  }

  /**
   * news
   */
  public static class Data implements Operation.Data {
    /**
     * The single response field news is a list. Its argument map mirrors the arguments in
     * QUERY_DOCUMENT, and entries of the form kind=Variable with a variableName point at a key of
     * Variables.valueMap, so renaming a variable means changing it in the query text, in Variables
     * and here.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("news", "news", new UnmodifiableMapBuilder<String, Object>(2)
        .put("where", new UnmodifiableMapBuilder<String, Object>(4)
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
        .put("article_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "articleID")
          .build())
          .build())
          .build())
        .put("order_by", "[{updated_on=desc}]")
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * Never null once built, because the constructor checks it. It may be empty when no news row
     * matches the four conditions.
     */
    final @NotNull List<New> news;

    /**
     * These three fields cache toString and hashCode. They are volatile so that a value computed
     * on one thread is visible to others, and computing it twice on a race gives the same result.
     */
    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<New> news) {
      this.news = com.apollographql.apollo.api.internal.Utils.checkNotNull(news, "news == null");
    }

    public @NotNull List<New> news() {
      return this.news;
    }

    /**
     * Writes the news list back through the same ResponseField. The raw items list is cast to
     * List<New>, and each item writes itself through its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], news, new ResponseWriter.ListWriter() {
            @Override
            public void write(@Nullable List items, @NotNull ResponseWriter.ListItemWriter listItemWriter) {
              for (New $item : (List<New>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    /**
     * Built on the first call and reused afterwards. It relies on List.toString, which in turn
     * calls New.toString for each entry.
     */
    @Override
    public String toString() {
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
      // Two Data objects are equal when their news lists are equal element by element, which in
      // turn uses New.equals.
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.news.equals(that.news);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // $hashCode is written before $hashCodeMemoized is set, so a thread that sees the flag as
      // true also sees the finished hash.
      if (!$hashCodeMemoized) {
        int h = 1;
        // Starts at 1 and multiplies by 1000003, giving 1000003, then XORs in the list's hash.
        h *= 1000003;
        h ^= news.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * One New.Mapper is created per Data.Mapper and reused for every item of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final New.Mapper newFieldMapper = new New.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readList calls the ListReader once per JSON array element, and readObject gives the
        // item's own reader to New.Mapper.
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
        return new Data(news);
      }
    }
  }

  /**
   * An news.
   */
  public static class New {
    /**
     * The order of this array is a contract: marshaller() and Mapper.map() both read and write by
     * index, from 0 for __typename to 10 for news_likes. Indexes 4 to 7 must stay custom-type
     * fields because both sides cast them to CustomTypeField. The news_likes entry carries the
     * where argument that ties the list to the myUserID variable.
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

    final @NotNull String __typename;

    final @NotNull String content;

    final @NotNull String title;

    /**
     * A primitive int, read with readInt, so a JSON null for article_id cannot be stored here.
     */
    final int article_id;

    /**
     * The custom-type fields are held as Object. Their actual Java class is whatever the adapter
     * registered for UUID, TIMESTAMPTZ or JSONB produces.
     */
    final @NotNull Object news_id;

    final @NotNull Object created_on;

    final @NotNull Object updated_on;

    final @NotNull Object images;

    final @NotNull News_likes_aggregate news_likes_aggregate;

    final @NotNull News_comments_aggregate news_comments_aggregate;

    /**
     * Holds only the likes whose user_id equals the myUserID variable. An empty list means that
     * user has no like on this entry, and one entry or more means at least one.
     */
    final @NotNull List<News_like> news_likes;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Every reference argument is checked, so a null in any required field of the reply fails here
     * with a message that names the field.
     */
    public New(@NotNull String __typename, @NotNull String content, @NotNull String title,
        int article_id, @NotNull Object news_id, @NotNull Object created_on,
        @NotNull Object updated_on, @NotNull Object images,
        @NotNull News_likes_aggregate news_likes_aggregate,
        @NotNull News_comments_aggregate news_comments_aggregate,
        @NotNull List<News_like> news_likes) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.content = com.apollographql.apollo.api.internal.Utils.checkNotNull(content, "content == null");
      this.title = com.apollographql.apollo.api.internal.Utils.checkNotNull(title, "title == null");
      this.article_id = article_id;
      this.news_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_id, "news_id == null");
      this.created_on = com.apollographql.apollo.api.internal.Utils.checkNotNull(created_on, "created_on == null");
      this.updated_on = com.apollographql.apollo.api.internal.Utils.checkNotNull(updated_on, "updated_on == null");
      this.images = com.apollographql.apollo.api.internal.Utils.checkNotNull(images, "images == null");
      this.news_likes_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_likes_aggregate, "news_likes_aggregate == null");
      this.news_comments_aggregate = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_comments_aggregate, "news_comments_aggregate == null");
      this.news_likes = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_likes, "news_likes == null");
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

    /**
     * An array relationship
     */
    public @NotNull List<News_like> news_likes() {
      return this.news_likes;
    }

    /**
     * The write order follows the $responseFields indexes 0 to 10. The two aggregate objects and
     * each like are written through their own marshallers, so the reply's nesting is rebuilt field
     * by field.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], content);
          writer.writeString($responseFields[2], title);
          writer.writeInt($responseFields[3], article_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], news_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], created_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], updated_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], images);
          writer.writeObject($responseFields[8], news_likes_aggregate.marshaller());
          writer.writeObject($responseFields[9], news_comments_aggregate.marshaller());
          // As in Data.marshaller, the raw list is cast to List<News_like> and each like writes
          // itself as one object item.
          writer.writeList($responseFields[10], news_likes, new ResponseWriter.ListWriter() {
            @Override
            public void write(@Nullable List items, @NotNull ResponseWriter.ListItemWriter listItemWriter) {
              for (News_like $item : (List<News_like>) items) {
                listItemWriter.writeObject($item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        // Built once and then reused. The nested aggregates and the likes list add their own
        // toString output to the text.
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
        // Compares all eleven fields, with article_id compared as an int. The custom-type Objects
        // are compared with their own equals, so equality depends on the classes the adapters
        // produced.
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
      // Each step multiplies by 1000003 and then XORs in the next field's hash. int overflow wraps
      // around silently.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= content.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        // The int is XORed in as it is, so an article_id of 7 flips exactly the low three bits of
        // the running value.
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
     * The three child mappers are created once per New.Mapper and reused for every news entry it
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<New> {
      final News_likes_aggregate.Mapper news_likes_aggregateFieldMapper = new News_likes_aggregate.Mapper();

      final News_comments_aggregate.Mapper news_comments_aggregateFieldMapper = new News_comments_aggregate.Mapper();

      final News_like.Mapper news_likeFieldMapper = new News_like.Mapper();

      @Override
      public New map(ResponseReader reader) {
        // The fields are read in index order. A missing required string reaches the constructor as
        // null and is rejected there.
        final String __typename = reader.readString($responseFields[0]);
        final String content = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final int article_id = reader.readInt($responseFields[3]);
        // These casts hold only while indexes 4 to 7 stay forCustomType entries in
        // $responseFields.
        final Object news_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object images = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // Each nested object gets its own ResponseReader and is passed to its child mapper.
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
        // Each array element of news_likes is read as an object by the shared News_like.Mapper.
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
        // Argument order must match the New constructor's parameter order, because several
        // neighbouring parameters share a type and the compiler would not catch a swap.
        return new New(__typename, content, title, article_id, news_id, created_on, updated_on, images, news_likes_aggregate, news_comments_aggregate, news_likes);
      }
    }
  }

  /**
   * An aggregate relationship
   */
  public static class News_comments_aggregate {
    /**
     * __typename is required, while aggregate is marked optional (the true flag), so the reply may
     * carry null for it.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * May be null. It is the one reference field of this class that the constructor does not
     * check.
     */
    final @Nullable Aggregate1 aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public News_comments_aggregate(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a null check, because the field is optional.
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
          // A null aggregate is written as a null object instead of calling a marshaller on it.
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
        // A null aggregate equals only another null aggregate, and otherwise Aggregate1.equals
        // decides.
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
        // A null aggregate adds 0, so it hashes like a __typename-only object.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<News_comments_aggregate> {
      /**
       * The Aggregate1 mapper is created once per News_comments_aggregate.Mapper and reused.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public News_comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // readObject returns null when the reply has null here, and the child mapper is not
        // consulted then.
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
   * Holds the comment total read from news_comments_aggregate.aggregate.count.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * count is a primitive int read with readInt, so it cannot be null.
     */
    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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
          // __typename and count are written in the order of their indexes.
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
      // For a __typename hash T and a count of 5, h goes 1 → 1000003 → 1000003 ^ T, is then
      // multiplied by 1000003 with int wraparound, and finally XORed with 5.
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

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        // Both fields are read in index order, and a null __typename is rejected in the
        // constructor.
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * An aggregate relationship
   */
  public static class News_likes_aggregate {
    /**
     * Same shape as News_comments_aggregate, but it holds the like totals and its optional
     * aggregate is of type Aggregate.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public News_likes_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      // Stored without a check, because aggregate is optional in $responseFields.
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
          // Writes a null object when aggregate is null, which avoids calling marshaller() on
          // null.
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
        // A null aggregate contributes 0 to the hash.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<News_likes_aggregate> {
      /**
       * The Aggregate mapper is created once per News_likes_aggregate.Mapper and shared across
       * reads.
       */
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
   * Holds the like total. Its fields match Aggregate1, yet it is a separate class, so it does not
   * share equals with it.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final int count;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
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
      // Because of the instanceof test, an Aggregate never equals an Aggregate1, even when
      // __typename and count match.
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
   * One like by the user given in myUserID. Only news_id is selected, the custom UUID value of the
   * liked entry.
   */
  public static class News_like {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_id", "news_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Object news_id;

    private volatile String $toString;

    private volatile int $hashCode;

    private volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required, so a like without news_id fails here.
     */
    public News_like(@NotNull String __typename, @NotNull Object news_id) {
      this.__typename = com.apollographql.apollo.api.internal.Utils.checkNotNull(__typename, "__typename == null");
      this.news_id = com.apollographql.apollo.api.internal.Utils.checkNotNull(news_id, "news_id == null");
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
          // news_id is written through the UUID custom-type field, which must stay at index 1 for
          // the cast to hold.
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
        // Equality depends on the news_id object's own equals, and so on the class the UUID
        // adapter produced.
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

    /**
     * Reads __typename and then the custom news_id in index order and builds the immutable like.
     */
    public static final class Mapper implements ResponseFieldMapper<News_like> {
      @Override
      public News_like map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The cast relies on index 1 of $responseFields being the forCustomType entry for UUID.
        final Object news_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new News_like(__typename, news_id);
      }
    }
  }
}
