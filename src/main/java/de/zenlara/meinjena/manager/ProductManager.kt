package de.zenlara.meinjena.manager

import android.content.Context
import de.zenlara.meinjena.database.dao.IDaoService
import de.zenlara.meinjena.model.middleware.entities.ProductCategory
import de.zenlara.meinjena.model.middleware.entities.ProductCategoryLink
import de.zenlara.meinjena.model.middleware.entities.ProductImage
import de.zenlara.meinjena.util.MeinJenaExecutors
import de.zenlara.meinjena.util.SingletonHolder
import rx.Observable

/**
 * ProductManager
 *
 * Manager class to manage Product Categories, its Links, and Images.
 */
class ProductManager(context: Context) : AbstractManager() {

    // DAO services
    private val productCategoryDao = coreManager.getDaoServiceByClass(ProductCategory::class.java) as IDaoService<ProductCategory, String>
    private val productCategoryLinkDao = coreManager.getDaoServiceByClass(ProductCategoryLink::class.java) as IDaoService<ProductCategoryLink, String>
    private val productImageDao = coreManager.getDaoServiceByClass(ProductImage::class.java) as IDaoService<ProductImage, String>

    /* product category functions */

    private fun getProductCategories(): List<ProductCategory> {

        // query to get all available ProductCategory entries
        val query = "SELECT * FROM ${AbstractManager.productCategoryTableWithAbbr()}"

        // get list of all ProductCategory entries
        val objects = productCategoryDao.getObjectsByRawQuery(query)

        // sort them by its defined sortIndex
        val list = objects.sortedWith(compareBy { it.sortIndex })

        // get product category link list
        val productCategoryLinkList = getProductCategoryLinks()

        // Iterate over each category item...
        list.forEach {

            // ... and set its matching entries as productCategoryLinks list
            it.productCategoryLinks = productCategoryLinkList.filter { link ->
                link.productCategoryUid.equals(it.uid)
            }.toMutableList()
        }

        // returns list
        return list
    }

    private fun getProductCategoryById(id: String): ProductCategory {

        // get category with given id
        val category: ProductCategory = productCategoryDao.queryById(id)

        // add links to category
        category.productCategoryLinks = getProductCategoryLinksByProductCategoryUid(id)

        // return category
        return category
    }

    /* product category link functions */

    private fun getProductCategoryLinks(): List<ProductCategoryLink> {

        // query to get all existing ProductCategoryLink entries
        val query = "SELECT * FROM ${AbstractManager.productCategoryLinkTableWithAbbr()}"

        // get list of all ProductCategoryLink entries
        val objects = productCategoryLinkDao.getObjectsByRawQuery(query)

        // sort them by its defined sortIndex, then by uid
        return objects.sortedWith(compareBy<ProductCategoryLink> { it.sortIndex }.thenBy { it.uid })
    }

    private fun getProductCategoryLinksByProductCategoryUid(id: String): List<ProductCategoryLink> {

        // query to get all links for given ProductCategory (quotes in id are escaped)
        val query = "SELECT * FROM ${AbstractManager.productCategoryLinkTableWithAbbr()} WHERE prd_cat_lnk.productCategoryUid = '${id.replace("'", "''")}'"

        // get all links for given ProductCategory
        val productCategoryLinks = productCategoryLinkDao.getObjectsByRawQuery(query)

        // sort them by its defined sortIndex, then by uid
        return productCategoryLinks.sortedWith(compareBy<ProductCategoryLink> { it.sortIndex }.thenBy { it.uid })
    }

    /* public threaded product category functions */

    fun getProductCategoriesThreaded(): Observable<List<ProductCategory>> {
        return Observable.create<List<ProductCategory>>({ subscriber ->
            try {
                val list = getProductCategories()
                subscriber.onNext(list)
            } catch(exception: Exception) {
                exception.printStackTrace()
                subscriber.onError(exception)
            } finally {
                subscriber.onCompleted()
            }
        })
                .subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    fun getProductCategoryByIdThreaded(id: String): Observable<ProductCategory> {
        return Observable.create<ProductCategory>({ subscriber ->
            try {
                val category = getProductCategoryById(id)
                subscriber.onNext(category)
            } catch (exception: Exception) {
                exception.printStackTrace()
                subscriber.onError(exception)
            } finally {
                subscriber.onCompleted()
            }
        }).subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    /* product category image functions */

    private fun getImageById(id: String): ProductImage = productImageDao.queryById(id) as ProductImage

    /**
     * function to return a ProductImage to given id, if it exists
     */
    fun getImageByIdThreaded(id: String): Observable<ProductImage> {
        return Observable.create<ProductImage> { subscriber ->
            try {
                subscriber.onNext(getImageById(id))
            } catch (exception: Exception) {
                exception.printStackTrace()
                subscriber.onError(exception)
            } finally {
                subscriber.onCompleted()
            }
        }.subscribeOn(MeinJenaExecutors.getMeinJenaDatabaseExecutor())
    }

    fun getStaticImages(): Collection<ProductImage> {
        val query = "SELECT * FROM ${AbstractManager.productImageTableWithAbbr()} WHERE staticDownload = 1"
        return productImageDao.getObjectsByRawQuery(query)
    }

    /* other functions */

    fun getExistingProductCategoryUids(): List<String> = getExistingUids(productCategoryTableWithAbbr(), productCategoryDao)

    fun getExistingProductCategoryLinkUids(): List<String> {
        val uids = getExistingUids(productCategoryLinkTableWithAbbr(), productCategoryLinkDao)
        return uids
    }
    fun getExistingProductImageUids(): List<String> = getExistingUids(productImageTableWithAbbr(), productImageDao)

    // Ensures singleton behavior
    companion object : SingletonHolder<ProductManager, Context>(::ProductManager)
}
